/*
 * Serializable home category: id, icon, banner, title and description, all strings.
 */
package com.game.hl.entity.reponseBean;

import java.io.Serializable;

public class HomeClassifyObj implements Serializable {
	public String classifyId;
	public String icon;
	public String banner;
	public String title;
	public String description;
}
