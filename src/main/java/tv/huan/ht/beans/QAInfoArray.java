package tv.huan.ht.beans;

/**
 * The Class QAInfoArray.
 */
public class QAInfoArray extends ObjectBean{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The qa list. */
	private QAInfo[] qaList;
	
	/** The page info. */
	private PageInfoBean pageInfo;
	
	/** The resp code. */
	private String respCode;
	
	/** The resp info. */
	private String respInfo;
	
	
	/**
	 * Gets the resp code.
	 *
	 * @return the resp code
	 */
	public String getRespCode() {
		return respCode;
	}

	/**
	 * Sets the resp code.
	 *
	 * @param respCode the new resp code
	 */
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	/**
	 * Gets the resp info.
	 *
	 * @return the resp info
	 */
	public String getRespInfo() {
		return respInfo;
	}

	/**
	 * Sets the resp info.
	 *
	 * @param respInfo the new resp info
	 */
	public void setRespInfo(String respInfo) {
		this.respInfo = respInfo;
	}

	/**
	 * Gets the page info.
	 *
	 * @return the page info
	 */
	public PageInfoBean getPageInfo() {
		return pageInfo;
	}

	/**
	 * Sets the page info.
	 *
	 * @param pageInfo the new page info
	 */
	public void setPageInfo(PageInfoBean pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * Gets the qa list.
	 *
	 * @return the qa list
	 */
	public QAInfo[] getQaList() {
		return qaList;
	}

	/**
	 * Sets the qa list.
	 *
	 * @param qaList the new qa list
	 */
	public void setQaList(QAInfo[] qaList) {
		this.qaList = qaList;
	}
	
	@Override
	public String toString(){
		String ret = super.toString();
		if(this.pageInfo!=null){
			System.out.println("pageInfo ===="+this.pageInfo.getPageNo());
		}
		if(this.qaList!=null&&this.qaList.length>0){
			System.out.println("qaList ===="+this.qaList[0].getQuestion());
			System.out.println("qaList options ===="+this.qaList[0].getOptions());
		}
		return ret;
	}
	
	/**
	 * 找到未回答问题 .
	 */
	public QAInfo findQAInfoWithNotAnswer(){
		// Returns the first question whose isAnswered() is 0, in array order. Returns null when
		// the list is null, empty, or fully answered.
		if(this.qaList!=null){
			int count = this.qaList.length;
			for(int i=0;i<count;i++){
				QAInfo qa = this.qaList[i];
				if(qa.isAnswered()==0){
					return qa;
				}
			}
		}
		return null;
	}
	
	/**
	 * 为所有问题设置页码参数pPageNo .
	 */
	public void setQAInfoPageNo(int pPageNo){
		// Needs a non-null qaList. Every question gets the same page number.
		for(int i=0;i<this.qaList.length;i++){
			this.qaList[i].setPageNo(pPageNo);
		}
	}
	
	
}
