/**
 * Holds one text value; canaryMethod builds one and discards it.
 */
public class Canary {
	private String text;
	public Canary(String text){
		this.text = text;
	}
	public static void canaryMethod(){
		Canary canary = new Canary("blue!");
	}
	
}
