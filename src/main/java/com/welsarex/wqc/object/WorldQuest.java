/*
 * Describes one question: its sequence number, the correct country's index and code in
 * WorldChallenge.questSource, the answer slot qIndex, and four wrong-answer indices drawn at
 * random.
 */
package com.welsarex.wqc.object;

import java.util.ArrayList;
import java.util.Random;

public class WorldQuest {
	private int number = 0;
	private String code = "";
	private int index = -1; // question country index in large country list
	private int qIndex = -1;
	private int [] questOptions = new int[4];

	public WorldQuest(int number, int index, int qIndex){
		this.number = number;
		this.code = WorldChallenge.questSource.get(index).code;
		this.index = index; 
		this.qIndex = qIndex;
		
		ArrayList<Integer> options = new ArrayList<Integer>();
		Random rnd = new Random();
		int size = WorldChallenge.questSource.size();
		int i = 0;
		// Draws four distinct indices that all differ from the correct one, so questSource needs
		// at least five countries or this loop never ends.
		while(i < 4){
			int tmp = rnd.nextInt(size);
			while(tmp == index || options.contains(tmp))
				tmp = rnd.nextInt(size);
			options.add(tmp);
			i++;
		}
		questOptions = new int[options.size()];
		for(i = 0 ; i < options.size() ; i++){
			questOptions[i] = options.get(i);
		}			
	}
	public WorldQuest(int number, int index, int qIndex, int [] options){	
		this.number = number;
		this.code = WorldChallenge.questSource.get(index).code;
		this.index = index; 
		this.qIndex = qIndex;
		
		// Stores a reference to the given array, with no check on its length or contents.
		this.questOptions = options;
	}
	
	public int getNumber(){
		return number;
	}
	public String getCode(){
		return code;
	}
	public int getIndex(){
		return index;
	}
	public int getQIndex(){
		return qIndex;
	}
	public int [] getOptions() {
		return questOptions;
	}
}
