/*
 * Gson model for a pick-from-list form field: the prompt, read from the "text" key, the displayed
 * items and their keys, plus a list type code and a screen. The UI links an EditText and records
 * the chosen position through setSelectedIndex. Missing lists come back as new empty lists, so
 * adding to those leaves the model unchanged.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FormPicker {

    @SerializedName("text")
    private String placeHolder;

    @SerializedName("objectName")
    private String objectName;

    @SerializedName("screen")
    private String screenName;

    @SerializedName("lType")
    private String lType;

    @SerializedName("listItems")
    private List<String> listValues;

    @SerializedName("listItemKeys")
    private List<String> listKeys;

    // transient to not be serialized
    private transient EditText associatedEText;

    /**
     * Starts at -1 until setSelectedIndex runs; it is not transient, so Gson writes it out and
     * reads it back if the JSON has it.
     */
    private int selectedIndex = -1;

    public String getPlaceHolder() {
        if (placeHolder == null) {
            return "";
        }
        return placeHolder;
    }

    public void setAssociatedEText(EditText associatedEText) {
        this.associatedEText = associatedEText;
    }

    public EditText getAssociatedEText() {
        return associatedEText;
    }

    public String getObjectName() {
        if (objectName == null) {
            return "";
        }
        return objectName;
    }

    public String getLType() {
        if (lType == null) {
            return "";
        }
        return lType;
    }

    public String getScreenName() {
        if (screenName == null) {
            return "main";
        }
        return screenName;
    }

    /**
     * When the list is present, the stored list itself is returned, so changes made through it
     * affect this model.
     */
    public List<String> getListValues() {
        if (listValues == null) {
            return new ArrayList<>();
        }
        return listValues;
    }

    public List<String> getListKeys() {
        if (listKeys == null) {
            return new ArrayList<>();
        }
        return listKeys;
    }

    /**
     * There is no range check; any int is stored as given.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
