package tv.huan.ht.beans;

/**
 * The Class QAInfo.
 */
public class QAInfo extends ObjectBean {

	/** The id. */
	private int id;

	/** The question. */
	private String question;

	/** The options. */
	private String options;

	/** The page no. */
	private int pageNo;

	/** The is answered: 0 未回答, 1 已回答, 2 跳过. */
	private int isAnswered;

	/** The answer. */
	private int answer;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public int getId() {
		// The int fields default to 0, and getClassInfo always sends them, even if they were never
		// set.
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Gets the question.
	 * 
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * Sets the question.
	 * 
	 * @param question
	 *            the new question
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Gets the options.
	 * 
	 * @return the options
	 */
	public String getOptions() {
		return options;
	}

	/**
	 * Sets the options.
	 * 
	 * @param options
	 *            the new options
	 */
	public void setOptions(String options) {
		this.options = options;
	}

	/**
	 * Gets the page no.
	 * 
	 * @return the page no
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * Sets the page no.
	 * 
	 * @param pageNo
	 *            the new page no
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Gets the is answered.
	 * 
	 * @return the is answered
	 */
	public int isAnswered() {
		// The result is a state code, not a flag. 0 means not answered, 1 means answered and 2
		// means skipped, so a nonzero value does not mean answered.
		return isAnswered;
	}

	/**
	 * Sets the is answered.
	 * 
	 * @param isAnswered
	 *            the new is answered
	 */
	public void setAnswered(int isAnswered) {
		// This takes the same 0/1/2 state code. getClassInfo sends it under the name isAnswered.
		this.isAnswered = isAnswered;
	}

	/**
	 * Gets the answer.
	 * 
	 * @return the answer
	 */
	public int getAnswer() {
		return answer;
	}

	/**
	 * Sets the answer.
	 * 
	 * @param answer
	 *            the new answer
	 */
	public void setAnswer(int answer) {
		this.answer = answer;
	}

}
