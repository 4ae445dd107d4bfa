/*
 * Draws random integers in [0, total) into a set until it holds min(num, total) distinct values. A
 * new Random is created for every draw.
 */
package com.game.hl.utils;

import java.util.HashSet;
import java.util.Random;

public class RandomUtil {
    /**
     * 获取随机数还要保持唯一的
     * @param total 一共有多少个
     * @param num 要得到多少个
     */
    public static HashSet<Integer> random(int total,int num) {
        HashSet<Integer> result=new HashSet<Integer>();
        while (result.size() < Math.min(num, total)) {
            Random random=new Random();
            int seek=random.nextInt(total);
            result.add(seek);
        }
        return result;
    }
}
