/*
 * An empty subclass of the AndroidX FileProvider; all of its behavior is inherited.
 */
package com.calvafen.mobile.consumer.util;

import androidx.core.content.FileProvider;

public class PSFileProvider extends FileProvider
{
}
