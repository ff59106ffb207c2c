/*
 * Holds one question id, assigned in the six-argument constructor and returned unchanged by
 * getQuestion_id.
 */
package app.rewards.model;

public class QuestionItem {

        private String question_id;

        public QuestionItem(String answer, String country_code, String my_question, String question_id, String name, String phone_question) {
                this.question_id = question_id;
        }

        public String getQuestion_id() {
                return question_id;
        }

}
