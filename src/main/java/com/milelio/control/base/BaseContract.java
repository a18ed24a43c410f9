/*
 * Untyped contract: a view takes an adapter, a presenter takes a view, and a mode takes a
 * callback.
 */
package com.milelio.control.base;

public interface BaseContract {
	interface View {
		void setAdapter(Object adapter);
	}

	interface Presenter {
		void attachView(Object view);
	}

	interface Mode {
		void getData(Object callBack);
	}
}
