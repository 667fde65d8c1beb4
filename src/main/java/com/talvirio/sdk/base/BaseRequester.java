/*
 * Base for requesters tied to a context. Each one owns a TaskRunner, and execute passes a task,
 * its input entity and its callback to it. The T of execute is a separate entity type that hides
 * the class's context type T.
 */
package com.talvirio.sdk.base;

import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.async.BaseTask;
import com.talvirio.sdk.core.callback.ResponseCallback;
import com.talvirio.sdk.task.TaskRunner;
import com.talvirio.sdk.entity.KSBaseEntity;

public abstract class BaseRequester<T extends BaseContext> {
	public T context;
	public TaskRunner dispatcher;

	public BaseRequester(T context) {
		this.context = context;
		this.dispatcher = new TaskRunner();
	}

	public TaskRunner getDispatcher() {
		return dispatcher;
	}

	public <T extends KSBaseEntity, V extends KSBaseEntity> void execute(BaseTask<T, V> task, T entity, ResponseCallback<V> callback) {
		getDispatcher().run(task, entity, callback);
	}
}
