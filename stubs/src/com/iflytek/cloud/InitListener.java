// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.InitListener): told when a recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
