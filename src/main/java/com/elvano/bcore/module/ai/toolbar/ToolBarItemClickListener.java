/*
 * Handles taps on toolbar list items by reading the config string at the tapped position and
 * logging a message for three known values; any other value does nothing.
 */
package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.elvano.bcore.base.BCoreLog;

import java.util.List;

public class ToolBarItemClickListener implements AdapterView.OnItemClickListener {
	private Context mContext ;
	private List<String> mConfigs;
	private View mView ;
	
	public ToolBarItemClickListener(Context context,List<String> configs,View view){
		this.mContext=context;
		this.mConfigs=configs;
		this.mView=view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mConfigs directly, so the list must line up one to one with the
		// adapter's items.
		String config=mConfigs.get(position);
		
		if("111".equals(config)){
			BCoreLog.d("点击了111");
			return ;
		}
		
		if("222".equals(config)){
			BCoreLog.d("点击了222");
			return ;
		}
		
		if("333".equals(config)){
			BCoreLog.d("点击了333");
			return ;
		}
	}
	
}
