/*
 * Wraps a coterie's question list. The getter returns null when the list is unset, and the setter
 * keeps the caller's list as given.
 */
package com.zalrivo.orangebaby.model.coterie;

import java.util.List;

public class GetCoterieQuestionOut
{
    private List<CoterieQuestionModel> questionList;

    public List<CoterieQuestionModel> getQuestionList() {
        return questionList;
    }
    public void setQuestionList(List<CoterieQuestionModel> questionList) {
        this.questionList = questionList;
    }
}
