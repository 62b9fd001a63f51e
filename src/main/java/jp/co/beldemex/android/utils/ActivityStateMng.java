/*
 * Holds one activity lifecycle state that callers set and read; it starts as CREATE and
 * transitions are never checked.
 */
package jp.co.beldemex.android.utils;

public class ActivityStateMng {

	public static enum ActivityState {
		CREATE,
		START,
		RESTART,
		RESUME,
		PAUSE,
		STOP,
		DESTROY,
	}
	
	private ActivityState mState = ActivityState.CREATE;
	
	public ActivityState getState(){
		return mState;
	}
	
	public void setState (ActivityState state){
		mState = state;
	} 
	
}
