// Stand-in for the UC game SDK's callback interface (outside code): the SDK answers with a code and data.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
