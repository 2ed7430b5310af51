/*
 * Links work units into a singly linked list; the base execute only forwards to the next unit, and
 * serialWorkUnits links a sequence and returns its head.
 */
package com.nd.up91.biz;

public class WorkUnit {

	private WorkUnit nextBiz;

	public void setNextBusiness(WorkUnit biz) {
		nextBiz = biz;
	}

	public void execute() throws Exception {
		if (nextBiz != null) {
			nextBiz.execute();
		}
	}

	/**
	 * 
	 * @param biz
	 *            请注意biz的排列顺序
	 * @return 调用者不需要管Business,直接调用返回的Business的execute方法即可执行。
	 */
	public static WorkUnit serialWorkUnits(WorkUnit... biz) {

		for (int i = 0; i < biz.length - 1; i++) {
			biz[i].setNextBusiness(biz[i + 1]);
		}
		// An empty argument list makes this index throw ArrayIndexOutOfBoundsException; a single
		// unit comes back with no link set.
		return biz[0];
	}
}
