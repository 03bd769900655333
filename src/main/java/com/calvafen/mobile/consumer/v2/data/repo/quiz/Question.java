package com.calvafen.mobile.consumer.v2.data.repo.quiz;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  This model represent single question
 *  Each question in Quiz has unique id
 */

public class Question {

    @SerializedName("questionId")
    private String questionId;

    @SerializedName("answerMetadata")
    private List<Answer> answerList;

    @SerializedName("otherText")
    private String otherText;

    @SerializedName("pollResponse")
    private List<PollResponse> pollResponse;

    // we should store the id's of options which are selected.
    private final transient Set<String> selections = new HashSet<>();

    // we should store the Map of optionId to Text display
    private final transient HashMap<String, String> selectedOptionMap = new HashMap<>();

    // this set contains the all options for which polling response are there
    private final transient Set<String> options = new  HashSet<>();


    public Question() {
        // empty constructor
    }

    /**
     * The second argument is a single option id, added to the options set rather than to the
     * selections.
     */
    public Question(String questionId, String options) {
        this.questionId = questionId;
        this.options.add(options);
    }


    public Question(String questionId, List<Answer> answers, String customText) {
        this.questionId = questionId;
        answerList = answers;
        otherText = customText;
    }


    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public void setPollResponse(List<PollResponse> pollResponses) {
        this.pollResponse = pollResponses;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public String getOtherText() {
        return otherText;
    }

    public List<PollResponse> getPollResponse() {
        return pollResponse;
    }

    public Set<String> getOptions() {
        return options;
    }

    /**
     *
     * @param newSelection new selections to be added
     * @param newSelectionMap new selections map for answer text & id
     * @param selectedMetadata metadat for new selections
     */
    public void addSelections(Set<String> newSelection, HashMap<String, String> newSelectionMap, List<Answer> selectedMetadata) {
        selectedOptionMap.putAll(newSelectionMap);
        selections.addAll(newSelection);

        // Existing answer metadata wins; the incoming list is copied only when this question has
        // none yet.
        if (selectedMetadata != null && answerList == null) {
            answerList = new ArrayList<>(selectedMetadata);
        }
    }

    public void addOption(String optionId) {
        this.options.add(optionId);
    }

    public void addSelections(String answerId, String answerText) {

        // An empty id is ignored, so nothing is recorded for a blank option.
        if (answerId.isEmpty())
            return;

        // The map check keeps answerList free of a second Answer for an id already selected.
        if (!selectedOptionMap.containsKey(answerId)) {
            selectedOptionMap.put(answerId, answerText);
            if (answerList == null) {
                answerList = new ArrayList<>();
            }

            answerList.add(new Answer(answerId, answerText));
        }

        if (!selections.contains(answerId)) {
            selections.add(answerId);
        }
    }

    public boolean removeOptionFromSelections(String answerId) {

        // Returns false without touching answerList when nothing is selected.
        if (selections == null || selections.isEmpty()) {
            return false;
        }

        if (answerList == null || answerList.isEmpty()) {
            selectedOptionMap.remove(answerId);
            return selections.remove(answerId);
        }
        Iterator itr = answerList.iterator();
        while (itr.hasNext()) {
            Answer ans = (Answer)itr.next();
            // The list match ignores case, but the set and map removals below are exact-match, so
            // "A1" and "a1" can leave them out of step.
            if (answerId.equalsIgnoreCase(ans.getAnswerId())) {
                itr.remove();
            }
        }
        selectedOptionMap.remove(answerId);
        return selections.remove(answerId);
    }

    public boolean isOptionSelected(String answerId) {

        if (selections == null  || selections.isEmpty()) {
            return false;
        }

        return selections.contains(answerId);
    }

    public Set<String> getSelections() {
        return selections;
    }

    public HashMap<String, String> getSelectedOptionMap() {
        return selectedOptionMap;
    }

    /**
     * This function will return polling result for option id.
     * @param optionId - option id
     * @return the polling result, "0%" if the option has none, or "" if there is no polling response
     */
    public String getPollingResultforOptionId(String optionId) {
        if (!isPollingResponseExist()) {
            return "";
        }

        // A missing id gives "0%"; only an empty or null poll list gives "".
        for (PollResponse response: pollResponse) {
            if (optionId.equals(response.getAnswerId())) {
                return response.getPercentageResponse();
            }
        }
        return "0%";
    }


    public boolean isPollingResponseExist() {
        return (pollResponse != null && !pollResponse.isEmpty());
    }

    /**
     * Update selected and selected option map from answer list
     */
    void updateSelectionsMaps() {

        // Called after Gson parsing, so selections reflect every answer the backend returned as
        // chosen.
        if (answerList == null) {
            return;
        }

        for (Answer ans: answerList) {
            selections.add(ans.getAnswerId());
            selectedOptionMap.put(ans.getAnswerId(), ans.getAnswer());
        }
    }

}
