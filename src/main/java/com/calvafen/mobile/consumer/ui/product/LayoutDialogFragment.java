/*
 * Shows a dialog that builds a form from a JSON array of field descriptions. It pre-fills text
 * fields from earlier answers, and on save it hands the collected name/value pairs to the host
 * activity. newInstance stores the form JSON and the earlier answers, serialized with Gson, in the
 * fragment arguments, and onViewCreated reads both back. Each element whose dataType is SELECTOR
 * becomes a spinner and every other element becomes a text field, each followed by a small spacer.
 * onAttach requires the activity to implement Listener, and onClickSave calls it only when no
 * validating field is invalid.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.views.form.FormDeserializer;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.FormElementValidator;
import com.calvafen.mobile.consumer.views.form.spinner.SpinnerFormElement;
import com.calvafen.mobile.consumer.views.form.textfield.TextFieldFormElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LayoutDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constants.
     */
    private final static String LAYOUT_JSON_KEY  = "LAYOUT_JSON_KEY";
    private final static String ANSWERED_FIELDS_KEY  = "ANSWERED_FIELDS_KEY";

    @BindView(R.id.dialog_layout_ll)
    LinearLayout layout;

    /**
     * Form elements in display order, appended by onViewCreated and walked by onClickSave to
     * collect values and validate.
     */
    private List<FormElement> formElementList = new ArrayList<>();
    /**
     * Host activity, set in onAttach; onClickSave assumes it is non-null.
     */
    private Listener listener;

    public static LayoutDialogFragment newInstance(String formJson, Product.CustomFieldValuePair[] answeredFields) {
        Bundle args = new Bundle();
        args.putString(LAYOUT_JSON_KEY, formJson);
        // The answers array is stored as a JSON string so it fits in the Bundle; Gson writes a
        // null array as the JSON literal null, which reads back as null and is skipped by the null
        // check in onViewCreated.
        args.putString(ANSWERED_FIELDS_KEY, new Gson().toJson(answeredFields));
        LayoutDialogFragment fragment = new LayoutDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here with IllegalStateException means a host without a save callback is caught
        // when the dialog attaches, not when the user taps save.
        if (getActivity() instanceof Listener) {
            listener = (Listener)getActivity();
        } else {
            throw new IllegalStateException("activity must implement listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_fragment,container);
        // Binding sets the layout field and the save button's click handler; it must happen here
        // because onViewCreated adds every form element to layout.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();
        // The argument must be a JSON array of objects, each with a string dataType member read
        // below.
        JsonArray layoutJson = new Gson().fromJson(getArguments().getString(LAYOUT_JSON_KEY),JsonArray.class);
        Product.CustomFieldValuePair[] answeredFieldValuePairs = new Gson().fromJson(getArguments().getString(ANSWERED_FIELDS_KEY,""), Product.CustomFieldValuePair[].class);
        FormElement formElement;
        for (int i =0;i<layoutJson.size(); i++) {
            JsonElement layoutField = layoutJson.get(i);
            String layoutFieldString = layoutField.getAsJsonObject().toString();
            // The match ignores case, so "selector" or "Selector" also yields a spinner; any other
            // value falls to the text field branch.
            if ("SELECTOR".equalsIgnoreCase(layoutField.getAsJsonObject().get("dataType").getAsString())) {
                formElement = new SpinnerFormElement(getActivity(),new FormDeserializer().deserializeSpinner(layoutFieldString),mc.getLayoutBackgroundColor());
                formElementList.add(formElement);
                layout.addView((View) formElement);
            } else {
                // The second argument is true only for the last element; for an array of three
                // elements that is i == 2.
                formElement = new TextFieldFormElement(getActivity(),new FormDeserializer().deserializeTextFieldForLayoutDialog(layoutFieldString,i==layoutJson.size()-1).build(), Color.BLACK,mc.getLayoutBackgroundColor(),mc.getLayoutCellDisplayTextFont());
                // Only text fields are pre-filled. Every answered pair whose name equals the field
                // name, ignoring case, sets the text, so with duplicate names the last matching
                // pair wins.
                if (answeredFieldValuePairs!=null) {
                    for (Product.CustomFieldValuePair customFieldValuePair : answeredFieldValuePairs) {
                        if (((TextFieldFormElement) formElement).getField().equalsIgnoreCase(customFieldValuePair.getName())) {
                            if (((TextFieldFormElement) formElement).getEditText()!=null)
                                ((TextFieldFormElement) formElement).getEditText().setText(customFieldValuePair.getValue());
                        }
                    }
                }
                formElementList.add(formElement);
                layout.addView((View) formElement);
            }
            // A 5 dp spacer follows every element, including the last one; its width of 0 leaves
            // horizontal sizing to the parent.
            Space space = new Space(getActivity());
            space.setLayoutParams(new ViewGroup.LayoutParams(0,LayoutUtils.dpToPx(5,getActivity())));
            layout.addView(space);
        }

        // Styling runs after the loop, so the dynamically added fields and spacers are styled too.
        if (view instanceof ViewGroup) {
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started. Width becomes 90% of the screen,
        // truncated by the cast: 1080 px gives 972 px. Height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            double screenWidth = LayoutUtils.getScreenWidth();
            getDialog().getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets its content, so the title is removed
        // here, before the view is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @OnClick(R.id.dialog_layout_button)
    public void onClickSave() {
        List<Product.CustomFieldValuePair> customFieldValuePairList = new ArrayList<>();
        boolean isAnyFieldInvalid = false;
        // Elements that do not implement FormElementValidator add nothing to the result. Valid
        // ones add only their String values; other value types are dropped. The loop does not stop
        // at the first invalid field, so every invalid field is put into its error state.
        for (FormElement element:formElementList) {
            Map<String, Object> fieldValue = element.valueFields();
            if (element instanceof FormElementValidator) {
                if (((FormElementValidator)element).isValid()) {
                    if (fieldValue!=null) {
                        for (Map.Entry<String,Object> scalarElement : fieldValue.entrySet()) {
                            if (scalarElement.getValue() instanceof String) {
                                customFieldValuePairList.add(new Product.CustomFieldValuePair(scalarElement.getKey(),(String)scalarElement.getValue()));
                            }
                        }
                    }
                } else {
                    ((FormElementValidator)element).setToErrorState();
                    isAnyFieldInvalid = true;
                }
            }
        }

        // On any invalid field the user is alerted, the listener is not called and the dialog
        // stays open.
        if (isAnyFieldInvalid) {
            ErrorHelper.alertUser(R.string.fill_in_required_fields);
            return;
        }
        listener.save(customFieldValuePairList);
        // The state-loss variant dismisses without throwing even if the host's state has already
        // been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Callback the host activity must implement; it receives only the pairs from valid fields.
     */
    public interface Listener {
        void save(List<Product.CustomFieldValuePair> customFieldValuePairList);
    }

}
