/*
 * Holds the result of replying to a coterie question: the updated question and the current count.
 * It has the same fields as UpdateCoterieQuestionOut. Both values are set independently, so the
 * count is not read from the question.
 */
package com.zalrivo.orangebaby.model.coterie;

public class ReplyCoterieQuestionOut
{
    private CoterieQuestionModel questionInfo;      //圈子问题内容
    private Integer questionCount;                  //当前问题的问题条数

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
