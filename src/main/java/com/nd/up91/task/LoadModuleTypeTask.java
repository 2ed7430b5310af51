/*
 * Loads course modules on a new thread started by doLoad, but only when a current course id is
 * set; failures are logged, not rethrown.
 */
package com.nd.up91.task;

import com.up91.android.dao.ModuleLocalDao;
import com.up91.android.domain.Course;
import com.up91.common.android.helper.L;

public class LoadModuleTypeTask extends Thread{
	
	public static  void doLoad(){
		LoadModuleTypeTask task = new LoadModuleTypeTask();
		task.start();
	}
	
	@Override
	public void run(){
		super.run();
		int id = Course.getCurrID();
		// Zero means no current course, so nothing is loaded.
		if(id != 0){
			try {
				ModuleLocalDao.loadModules();
			} catch (Exception e) {
				L.i(LoadModuleTypeTask.class, e.getMessage());
			}
		}
	}

}
