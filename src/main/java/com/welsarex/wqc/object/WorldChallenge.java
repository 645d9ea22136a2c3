/*
 * Runs one quiz session over the shared static list questSource, which Utils.createCountriesList
 * must fill before a session is built. The context constructor shuffles every country index into
 * question. startQuest and nextQuest each build the next WorldQuest in that order, numbered from
 * questNumber. Callers read and write score, bingo and the time fields directly, and getRating and
 * getBonusPoint turn score and bingo into a rating and a bonus.
 */
package com.welsarex.wqc.object;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

public class WorldChallenge {
	
	public static ArrayList<Country> questSource = new ArrayList<Country>();	
	ArrayList<Integer> question;
	Context context;
	WorldQuest curQuest;
	
	public int totalTime = 150;  // sec
	
	public int startQuestTimeStamp = 0;
	public boolean timeOver = false;
	public int score = 0;
	public int bingo = 0;
	public int questNumber = 1;
	public int questionIndex = 0;
	
	public WorldChallenge(Context c){
		context = c;
		
		// Builds a random permutation of 0..size-1 by redrawing until an unused index appears; for
		// size 3 this might give [2,0,1]. An empty questSource leaves question empty.
		int size = questSource.size();
		question = new ArrayList<Integer>();
		Random rnd = new Random();
		for(int i = 0 ; i < size ; i++){
			int tmp = rnd.nextInt(size);
			while(question.contains(tmp))
				tmp = rnd.nextInt(size);
			question.add(tmp);
		}
		
		// Converts totalTime from seconds to milliseconds: 150 gives 150000.
		startQuestTimeStamp = totalTime * 1000;
	}
	public WorldChallenge(ArrayList<Integer> question) {
		this.question = question;
	}
	
	
	public WorldQuest getCurrentQuest(){
		return curQuest;
	}
	public void setCurrentQuest(WorldQuest q){
		curQuest = q;
	}
	/**
	 * The right answer's slot q is drawn from 0 to 4. Once every index is used, questionIndex wraps
	 * to 0 and the same order repeats.
	 */
	private void newQuest(){
		int q = new Random().nextInt(5);		
		if(questionIndex == questSource.size()) questionIndex = 0;
		
		curQuest = new WorldQuest(questNumber++, question.get(questionIndex++), q );
	}
	
	public WorldQuest startQuest(){
		newQuest();
		return getCurrentQuest();
	}
	public WorldQuest nextQuest(){
		newQuest();
		return getCurrentQuest();
	}
	
	
	/**
	 * Uses the first band whose limit the score does not exceed, adding score divided by that
	 * limit to the band number; with medium 20 and score 15 (above poor 10) the result is 1 +
	 * 15/20 = 1.75.
	 */
	public float getRating(int poor, int medium, int good, int verygood, int excellent){
		float rate;
		if(score < poor+1)
			rate = (float)score/poor;
		else if(score < medium+1)
			rate = 1+(float)score/medium;
		else if(score < good+1)
			rate = 2+(float)score/good;
		else if(score < verygood+1)
			rate = 3+(float)score/verygood;
		else if(score < excellent+1)
			rate = 4+(float)score/excellent;
		else
			rate = 5;
		return rate;
	}
	
	/**
	 * Only bingo values of exactly 3, 5 or 10, or above 14, earn a bonus; score 100 with bingo 15
	 * gives (int)(100 * 2.5) = 250.
	 */
	public int getBonusPoint(int score){
		int bonus = 0;
		if(bingo == 3){
			bonus = (int)(score * 0.75);
		} else if(bingo == 5){
			bonus = score;
		} else if(bingo == 10){
			bonus = score * 2;
		} else if(bingo > 14){
			bonus = (int) (score * (1.0f + (float)bingo/10));
		}
		return bonus;
	}
}
