/*
 * Holds one trie, taken from SensitiveWordCache on the first getInstance call, and uses it to find
 * or mask listed words in text. matchLength walks the trie from one start index; replaceWords and
 * containsWord call it at each position.
 */
package com.game.hl.filter;

import android.content.Context;
import android.util.Log;

import com.game.hl.HaiLiaoApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 过滤
 * 
 */
public final class SensitiveWordFilter {

	@SuppressWarnings("rawtypes")
	private Map wordMap = null;

	/**
	 * With 1, matchLength keeps walking and reports the longest word on the path; with 2 it stops
	 * at the shortest.
	 */
	private static int matchMode = 1;
	private static SensitiveWordFilter instance = null;

	public static SensitiveWordFilter getInstance() {
		if (instance == null) {
			instance = new SensitiveWordFilter();
			SensitiveWordCache wordCache = new SensitiveWordCache();
			Context applicationContext = HaiLiaoApplication.getInstance().appContext;

			instance.wordMap = wordCache
					.getSensitiveWords(applicationContext);

			Log.i("SensitivewordFilter",
					"sensitiveWordMap size ==" + instance.wordMap.size());
		}

		return instance;
	}


	/**
	 * Concatenates str the given number of times; for times of 1 or less it returns str once, e.g.
	 * ("*", 3) gives "***".
	 */
	private static String repeatString(String str, int times) {
		String a = str;
		for (int i = 1; i < times; i++)
			a = a + str;
		return a;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private int matchLength(String txt, int beginIndex){
		boolean flag = false;
		//记录当前位置的匹配长度
		int matchFlag=0;
		//记录最后一个完整敏感词的长度
		int endFlag=0;
			//将敏感词库赋值给nowMap
		if(this.wordMap==null ){
		}else if(this.wordMap.size()<=0){
			
		}else{
			Map nowMap=this.wordMap;
			//从beginIndex开始查，被查语句的索引
			for(int i=beginIndex;i<txt.length();i++){
				//转成char对象
				char word=txt.charAt(i);
				//从敏感词map中取出所有敏感词的每一个字，只要跟nowMap的第一个字对上就算成功
				//每对上一次赋值，然后下次匹配的敏感词就只剩第一个字相同的nowMap了
				nowMap=(Map)(nowMap.get(word));
				//如果敏感词字库有下一个字
				if(nowMap!=null){
					//敏感词库匹配上一位
					matchFlag++;
					//如果到底了，表示匹配到一个敏感词
					if("1".equals(nowMap.get("isEnd"))){
						//是否是敏感词
						flag=true;
						endFlag=matchFlag;
						//匹配模式为2时，匹配到最短的敏感词即停止
						if(matchMode==2){
							break;
						}
					}
				}else{
					break;
				}			
			}	
		}
		//只要敏感词库的匹配长度大于0，且flag为true
		if(matchFlag<1 || !flag){
			matchFlag=0;
		}
		return endFlag;
	}
	
	
	/**
	 * 替换敏感字字符
	 * 
	 * @param txt
	 * @param replacementChar
	 *            替换的字符
	 * @return
	 */
	public String replaceWords(String txt, String replacementChar) {
		// 存所有的敏感词
		Set<String> sensitiveWordSet = new HashSet<String>();
		// 各词语的字的长度
		int wordLength = 0;
		//遍历被查的语句
		for (int i = 0; i < txt.length(); i++) {
			//当检测到敏感词时，返回该敏感词的长度
			wordLength=matchLength(txt,i);
			//如果检测到敏感词
			if(wordLength>0){
				// The jump below skips the match: a two-character word at index 1 sets i to 2, and
				// the loop moves on to 3.
				String sensitiveWord=txt.substring(i, i+wordLength);
				sensitiveWordSet.add(sensitiveWord);
				//下一个被查是字从这开始
				i=i+wordLength-1;
			}
		}

		// 遍历添加好的所有敏感词
		Iterator<String> iter = sensitiveWordSet.iterator();
		String userBadWords = "";
		while (iter.hasNext()) {
			userBadWords = iter.next();
			// String.replace masks every occurrence of the word anywhere in the text, with one
			// copy of replacementChar per character.
			txt = txt.replace(userBadWords,
					repeatString(replacementChar, userBadWords.length()));
		}
		return txt;
	}

	/**
	 * 判断文字是否包含敏感字符
	 * 
	 * @param txt
	 *            
	 * @return若包含返回true，否则返回false 
	 */
	public boolean containsWord(String txt) {
		boolean flag = false;
		//遍历被查的语句
		for (int i = 0; i < txt.length(); i++) {
			int matchFlag = matchLength(txt,i);
			if (matchFlag > 0) {
				flag = true;
			}
		}
		return flag;
	}

}
