/*
 * Holds the result of updating a coterie question. It has the same two fields as
 * ReplyCoterieQuestionOut: the question content and the current question count, each set on its
 * own.
 */
package com.zalrivo.orangebaby.model.coterie;

public class UpdateCoterieQuestionOut
{
    private CoterieQuestionModel questionInfo;              //圈子问题内容
    private Integer questionCount;                         //当前问题的问题条数

    public CoterieQuestionModel getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(CoterieQuestionModel questionInfo) {
        this.questionInfo = questionInfo;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }
}
