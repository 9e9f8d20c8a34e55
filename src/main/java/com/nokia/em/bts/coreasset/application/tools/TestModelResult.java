package com.nokia.em.bts.coreasset.application.tools;

import java.util.List;

/**
 * Object model for BTS test results.
 */
public class TestModelResult extends FeedbackResult {

	private List<RXTestResult> rxTestResults = null;
	private List<PUSCHTestResult> puschTestResults = null;
	private List<PUCCHTestResult> pucchTestResults = null;
	private List<PRACHTestResult> prachTestResults = null;
	private String name;
	private int pageCount;

	private TXTestResult txTestResult = null;
	private int status1;
	private int status2;
	private int status3;
	private int status4;
	private int status5;
	private int status6;
	private int status7;
	private int status8;
	
	/**
	 * Getter for TX test results.
	 * 
	 * @return Object containing TX test results
	 */
	public TXTestResult getTxTestResult() {
		return txTestResult;
	}

	/**
	 * Setter for TX test result.
	 * 
	 * @param txTestResult TX test result
	 */
	public void setTxTestResult(TXTestResult txTestResult) {
		this.txTestResult = txTestResult;
	}

	/**
	 * Getter for PUCCH test results.
	 * 
	 * @return List of Objects containing PUCCH test results
	 */
	public List<PUCCHTestResult> getPucchTestResults() {
		return pucchTestResults;
	}

	/**
	 * Setter for PUCCH test results.
	 * 
	 * @param pucchTestResults List of objects containing PUCCH test results
	 */
	public void setPucchTestResults(List<PUCCHTestResult> pucchTestResults) {
		this.pucchTestResults = pucchTestResults;
	}

	/**
	 * Getter for PRACH test results.
	 * 
	 * @return List of objects containing PRACH test results
	 */
	public List<PRACHTestResult> getPrachTestResults() {
		return prachTestResults;
	}

	/**
	 * Setter for PRACH test results.
	 * 
	 * @param prachTestResults List of objects containing PRACH test results
	 */
	public void setPrachTestResults(List<PRACHTestResult> prachTestResults) {
		this.prachTestResults = prachTestResults;
	}

	/**
	 * Getter for PUSCH test results.
	 * 
	 * @return List of objects containing PUSCH test results
	 */
	public List<PUSCHTestResult> getPuschTestResults() {
		return puschTestResults;
	}

	/**
	 * Setter for PUSCH test results.
	 * 
	 * @param puschTestResults List of objects containing PUSCH test results.
	 */
	public void setPuschTestResults(List<PUSCHTestResult> puschTestResults) {
		this.puschTestResults = puschTestResults;
	}

	public TestModelResult(String name) {
		super(name);
		this.name = name;
	}

	/**
	 * Setter for RX test results.
	 * 
	 * @param rxTestResults RX test results
	 */
	public void setRxTestResults(List<RXTestResult> rxTestResults) {
		this.rxTestResults = rxTestResults;
	}

	/**
	 * Getter for RX test results.
	 * 
	 * @return List of objects containing RX test results
	 */
	public List<RXTestResult> getRxTestResults() {
		return rxTestResults;
	}

	/**
	 * Getter for name.
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter for name.
	 * 
	 * @param name name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getter for page count.
	 * 
	 * @return page count
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Setter for page count.
	 * 
	 * @param pageCount page count
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Getter for status1.
	 * 
	 * @return status1
	 */
	public int getStatus1() {
		return status1;
	}

	/**
	 * Setter for status1.
	 * 
	 * @param status1 status1
	 */
	public void setStatus1(int status1) {
		this.status1 = status1;
	}

	/**
	 * Getter for status2.
	 * 
	 * @return status2
	 */
	public int getStatus2() {
		return status2;
	}

	/**
	 * Setter for status2.
	 * 
	 * @param status2 status2
	 */
	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	/**
	 * Getter for status3.
	 * 
	 * @return status3
	 */
	public int getStatus3() {
		return status3;
	}

	/**
	 * Setter for status3.
	 * 
	 * @param status3 status3
	 */
	public void setStatus3(int status3) {
		this.status3 = status3;
	}

	/**
	 * Getter for status4.
	 * 
	 * @return status4
	 */
	public int getStatus4() {
		return status4;
	}

	/**
	 * Setter for status4.
	 * 
	 * @param status4 status4
	 */
	public void setStatus4(int status4) {
		this.status4 = status4;
	}

	/**
	 * Getter for status5.
	 * 
	 * @return status5
	 */
	public int getStatus5() {
		return status5;
	}

	/**
	 * Setter for status5.
	 * 
	 * @param status5 status5
	 */
	public void setStatus5(int status5) {
		this.status5 = status5;
	}

	/**
	 * Getter for status6.
	 * 
	 * @return status6
	 */
	public int getStatus6() {
		return status6;
	}

	/**
	 * Setter for status6.
	 * 
	 * @param status6 status6
	 */
	public void setStatus6(int status6) {
		this.status6 = status6;
	}

	/**
	 * Getter for status7.
	 * 
	 * @return status7
	 */
	public int getStatus7() {
		return status7;
	}

	/**
	 * Setter for status7.
	 * 
	 * @param status7 status7
	 */
	public void setStatus7(int status7) {
		this.status7 = status7;
	}

	/**
	 * Getter for status8.
	 * 
	 * @return status8
	 */
	public int getStatus8() {
		return status8;
	}

	/**
	 * Setter for status8.
	 * 
	 * @param status8 status8
	 */
	public void setStatus8(int status8) {
		this.status8 = status8;
	}
}
