/*
 * Builds the character trie used by SensitiveWordFilter from the comma-separated words stored in
 * preferences plus a fixed built-in list, then may start a server request for newer words. The
 * request goes through SensitiveWordsCallback, which only writes preferences, so fetched words
 * enter the trie on a later getSensitiveWords call, not the one that started the request.
 */
package com.game.hl.filter;

import android.content.Context;

import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.SensitiveWordsResp;
import com.game.hl.entity.requestBean.SensitiveWordsReq;
import com.game.hl.utils.PreUtil;
import com.game.hl.utils.TimeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SensitiveWordCache {
	private HashMap wordMap;
	Long lastRequestTime;

	public final Map getSensitiveWords(Context context) {
		try {
			Set<String> keyWordSet = new HashSet<String>();
			String str1 = PreUtil.getStrByName("SensitiveWord_Value");
			if(str1!=null){
				// Empty pieces, such as the middle one in "a,,b", add an empty key, which
				// buildTrie skips because its inner loop never runs.
				String[] strs = str1.split(",");  
				for(int i=0; i<strs.length;i++){
					keyWordSet.add(strs[i]);
				}
			}
			keyWordSet.add("草");
			keyWordSet.add("干你");
			keyWordSet.add("鸡巴");
			keyWordSet.add("大奶子");
			keyWordSet.add("艹");
			keyWordSet.add("插");
			keyWordSet.add("操");
			keyWordSet.add("肏");
			buildTrie(keyWordSet);
		}catch (Exception e){
			e.printStackTrace();
		}
		lastRequestTime = PreUtil.getLongByName("SensitiveWord_LastRequestTime");
		if(lastRequestTime == null){
			fetchWords(context);
		}else {
			// lastRequestTime is in seconds; the fetch runs only when compareCacheDateTime returns
			// false for the 86400-second window.
			boolean isOverdue = TimeUtils.compareCacheDateTime(lastRequestTime,24*60*60);
			if(!isOverdue)
				fetchWords(context);
		}
		
		return wordMap;
	}

	private void fetchWords(final Context ctx) {
		String uptime = PreUtil.getStrByName("sensitive_words_uptime");
		if(uptime==null || uptime.length()==0){
			uptime = "0";
		}
		
		ApiClient.getInstance();
		ApiClient.send(ctx, new SensitiveWordsReq(uptime), SensitiveWordsResp.class, new SensitiveWordsCallback(this));
	}
	
	/**
	 * Each node is a HashMap from Character to child node plus an "isEnd" entry of "0" or "1". For
	 * words "ab" and "a" the root gets an 'a' node marked "1" holding a 'b' node marked "1";
	 * whichever word comes first, a later longer word never resets an existing "1".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void buildTrie(Set<String> keyWordSet){
		//用于新建子节点的对象
		Object objTtree=null;
		//取敏感词开始循环遍历
			wordMap = new HashMap(keyWordSet.size());
			for(String key : keyWordSet){
				Map nowhash=wordMap;
				for(int i=0;i<key.length();i++){
					//转换成char型
		            char keyChar=key.charAt(i);
		            Object tempObj=nowhash.get(keyChar);
		            //如果跟结构中已经存在
		            if(tempObj!=null){
		                //直接取出来，用来走下一次循环
		                nowhash=(Map)tempObj;
		            }else{
		            	//如果结构中不存在,则新建一个
		                objTtree=new HashMap();
		                //新建时标志为"0"，表示不是最后一个
		                ((Map)objTtree).put("isEnd", "0");
		                //把这个数据放到输送进来的map对象中
		                nowhash.put(keyChar, objTtree);
		                //输送进来的map对象指向了最新的map，这样避免重复的判断，直接放到了最新的map对象中，
		                //包括map里面的map
		                nowhash=(Map)objTtree;
		            }
		            //最后一个数据了
		            if(i==key.length()-1){
		            	//结尾标志位设为"1",把这个敏感词加到里面去
		                nowhash.put("isEnd", "1");
		            }		
				}				
			}
	}
}
