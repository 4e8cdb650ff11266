/*
 * Rule bean made of a type string and two parameters. param2 is typed Object, so readers of
 * getParam2 must cast it to whatever type was stored.
 */
package minovik.android.domain;

public class RemindRule {

	private int param1;

	private Object param2;

	private String type;

	public int getParam1() {
		return param1;
	}

	public Object getParam2() {
		return param2;
	}

	public String getType() {
		return type;
	}

	public void setParam1(int param1) {
		this.param1 = param1;
	}

	public void setParam2(Object param2) {
		this.param2 = param2;
	}

	public void setType(String type) {
		this.type = type;
	}

}
