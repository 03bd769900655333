package com.calvafen.mobile.consumer.views.form;

import java.util.Map;

/**
 *  Base interface for an element that can be added in the Form
 */
public interface FormElement {
    /**
     * Implement a callback here so {@link Form} can listen for successful sets by this element
     */
    void addOnValueSetListener(ValueSetListener valueSetListener);

    /**
     * A callback for when this element's value has been set and updated the HashMap of values
     */
    interface ValueSetListener {
        /**
         * Receives the element's current value map, in the same shape as valueFields().
         */
        void valueSet(Map<String, Object> values);
    }

    /**
     * Sets the value of this field and updated displayable UI element if nessecairy
     * @param value
     */
    void setValueAndDisplay(String value);

    /**
     *  @return a value to be used by the form submit POST request
     */
    Map<String, Object> valueFields();

    /**
     * @return The field for this element
     */
    String getField();

    // TODO: Re-evaluate if we can combine the ListValueObject with the
    // getValue reqirements, such that we could use FormElement for when to close the dialog
    /**
     * Exposes a simple way to get the value of a {@link FormElement element}
     * @return simple Object value or null if the element is not set
     */
    Object getValue();

    /**
     * Exposes a simple way to reset the value of an {@link FormElement element}
     */
    void resetField();

    String getGroupLabel();

    String getGroupSublabel();
}
