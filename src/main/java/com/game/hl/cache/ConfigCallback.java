/*
 * Handles the reply to the config request. On a "200" reply with data, it installs the data on the
 * shared SystemConfigManager, saves it as JSON for the next startup, and records the fetch time
 * that loadConfig's refresh check reads.
 */
package com.game.hl.cache;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ConfigResp;
import com.game.hl.utils.JsonDBUtils;
import com.game.hl.utils.PreUtil;

import java.util.Date;

import org.json.JSONObject;

final class ConfigCallback implements ResponseCallback {
	private SystemConfigManager manager;

	ConfigCallback(SystemConfigManager paramManager) {
		this.manager = paramManager;
	}

	/**
	 * A failed request is ignored, so the manager keeps whatever config it already holds, along
	 * with its old timestamp.
	 */
	@Override
	public final void onFailure(JSONObject paramJSONObject) {
	}

	@Override
	public final void onFinish(BaseResponseBean paramBaseResponseBean,
			String paramString) {
		ConfigResp localGetConfigResponse = null;
		if (paramBaseResponseBean != null) {
			localGetConfigResponse = (ConfigResp) paramBaseResponseBean;
			// A non-200 code stores nothing. Null data is assigned, but neither the JSON nor the
			// timestamp is saved.
			if (localGetConfigResponse.code.equals("200")) {
				this.manager.configData = localGetConfigResponse.data;
				if (this.manager.configData != null) {
					PreUtil.saveStr("SystemConfigManager_configData",
							JsonDBUtils
									.getJsonFromDBObject(this.manager.configData));
					// getTime() is in milliseconds, so dividing by 1000 stores epoch seconds.
					// loadConfig reads this same preference back.
					this.manager.lastGetDateTime = (new Date().getTime() / 1000L);
					PreUtil.saveLong("lastGetDateTime", this.manager.lastGetDateTime);
				}
			}
		}
	}
}
