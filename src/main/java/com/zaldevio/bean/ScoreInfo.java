/*
 * Holds one score row for a day, week or month chart: date text, icon, score, suggestion text and
 * score text. It also holds two untyped lists, x and y, which within this class only their
 * accessors touch.
 */
package com.zaldevio.bean;

import java.util.List;

public class ScoreInfo {
	//日期
	private String num;
	//图标
	private int icon;
	//得分
	private int score;
	//建议
	private String suggest = "单位";
	//分数
	private String scoreNum;
	//图表类型   （0日  1周  2月）
	private int type;

	private List y;
	private List x;

	public ScoreInfo() {
	}

	/**
	 * Sets only type; suggest keeps its default text, and the other fields stay 0 or null.
	 */
	public ScoreInfo(int tyInt) {
		this.type = tyInt;
	}

	/**
	 * Leaves type at 0, which the field's comment lists as the day chart.
	 */
	public ScoreInfo(String num, int icon, int score, String suggest, String scoreNum) {
		super();
		this.num = num;
		this.icon = icon;
		this.score = score;
		this.suggest = suggest;
		this.scoreNum = scoreNum;
	}

	/**
	 * Takes the same values as the five-argument form plus type, but in another order. Because
	 * several neighbouring parameters are Strings or ints, swapped arguments still compile.
	 */
	public ScoreInfo(String num, int type, String suggest, String scoreNum,int score,int icon) {
		super();
		this.num = num;
		this.type = type;
		this.suggest = suggest;
		this.scoreNum = scoreNum;
		this.score = score;
		this.icon = icon;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(String scoreNum) {
		this.scoreNum = scoreNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List getY() {
		return y;
	}

	public void setY(List y) {
		this.y = y;
	}

	public List getX() {
		return x;
	}

	public void setX(List x) {
		this.x = x;
	}

}
