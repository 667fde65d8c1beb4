/*
 * Starts a request task. It attaches the callback, wraps the entity in an EntityHolder and runs
 * the task on BaseTask's shared executor, so the result reaches the callback on the main thread.
 */
package com.talvirio.sdk.task;

import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.request.EntityHolder;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.entity.KSBaseEntity;

import unnamed.StringHelper;

public class TaskRunner {
	public static <T extends KSBaseEntity, V extends KSBaseEntity> void run(BaseTask<T, V> task, T entity, ResponseCallback<V> callback) {
		// A null task or callback is skipped silently and nothing is reported. A null entity is
		// passed through.
		if (task == null || callback == null) {
			return;
		}
		task.setCallback(callback);
		EntityHolder holder = new EntityHolder();
		holder.setEntity(entity);
		LogUtils.logInfo("TokenTaskBean", StringHelper.create(" run task ").append(task.getClassName()).append(" ").append(task.getLabel()).toString());
		// An AsyncTask can run only once, so starting the same task again makes executeOnExecutor
		// throw IllegalStateException.
		task.executeOnExecutor(BaseTask.executor, holder);
	}
}
