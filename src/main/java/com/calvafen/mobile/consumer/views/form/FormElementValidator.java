package com.calvafen.mobile.consumer.views.form;

/**
 * Extension of {@link FormElement FormElement}
 * to ensure enfrocement of validation on supported {@link FormElement FormElement} elements
 */
public interface FormElementValidator extends FormElement {
    /**
     * Perform validation of either children of this {@link FormElementValidator FormElementValidator}
     * @return true if there are no elements children or if all elements are valid, false otherwise
     */
    boolean isValid();

    /**
     * Used for grouping subfields
     */
    boolean isRequired();

    /**
     * Enables display of field as having an error
     */
    void setToErrorState();

    /**
     * Disables error messaging
     */
    void unsetErrorState();
}
