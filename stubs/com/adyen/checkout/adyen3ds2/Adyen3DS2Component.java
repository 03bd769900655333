// Stand-in for Adyen Checkout 3.x's 3-D Secure 2 component and models (no registry here serves 3.x).
// 3-D Secure 2 authentication cannot be had on this host: every action handed to the component
// is answered with an error, so no authentication result is ever made up.
package com.adyen.checkout.adyen3ds2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.base.ActionComponentData;
import com.adyen.checkout.base.ComponentError;
import com.adyen.checkout.base.model.payments.response.Action;
import com.adyen.checkout.core.exception.CheckoutException;

public class Adyen3DS2Component {
  public static final Provider PROVIDER = new Provider();

  private final MutableLiveData<ActionComponentData> results = new MutableLiveData<>();
  private final MutableLiveData<ComponentError> errors = new MutableLiveData<>();

  public void handleAction(Activity activity, Action action) {
    errors.setValue(new ComponentError(
        new CheckoutException("3D Secure 2 authentication is not available (" + action.getType() + ")")));
  }

  public void observe(LifecycleOwner lifecycleOwner, Observer<ActionComponentData> observer) {
    results.observe(lifecycleOwner, observer);
  }

  public void observeErrors(LifecycleOwner lifecycleOwner, Observer<ComponentError> observer) {
    errors.observe(lifecycleOwner, observer);
  }

  public static final class Provider {
    public Adyen3DS2Component get(AppCompatActivity activity) {
      // Makes a new component on every call, where Adyen's provider hands back the same one per
      // activity.
      return new Adyen3DS2Component();
    }
  }
}
