/*
 * Holds one result record: quest, score and rating, with the name "Unnamed" when built without
 * arguments.
 */
package com.welsarex.wqc.object;

public class Score {
	public int quest = 0;
	public int score = 0;
	public float rate = 0;
	public String name = "Unnamed";
	
	public Score(){}
	public Score(int quest, int score, float rate, String name){
		this.quest = quest;
		this.score = score;
		this.rate = rate;
		this.name = name;
	} 
}
