/*
 * Plain holder for one news item: an id, the title, the content, and separate time and date
 * strings that NewsAdapter shows in separate views.
 */
package com.fy8848.express;

/** One news item of the server's list. */
public class NewsData {
	/**
	 * NewsAdapter never reads BBId; only the four text fields are displayed.
	 */
	private String BBId;
	private String newsTitle;
	private String newsContent;
	private String newsTime;
	private String newsDate;

	public String getBBId() { return BBId; }
	public void setBBId(String BBId) { this.BBId = BBId; }
	public String getNewsTitle() { return newsTitle; }
	public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }
	public String getNewsContent() { return newsContent; }
	public void setNewsContent(String newsContent) { this.newsContent = newsContent; }
	public String getNewsTime() { return newsTime; }
	public void setNewsTime(String newsTime) { this.newsTime = newsTime; }
	public String getNewsDate() { return newsDate; }
	public void setNewsDate(String newsDate) { this.newsDate = newsDate; }
}
