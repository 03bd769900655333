package com.calvafen.mobile.consumer.v2.dagger.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Any classes with this qualifier will have an instance in the dagger graph for the life
 * of an activity.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope { }
