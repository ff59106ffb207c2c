/*
 * Gson model holding a route's encoded polyline as its raw points string.
 */
package directions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EncodedPolyline {

	@Expose
	@SerializedName("points")
	private String points;

	public String getPoints(){
		return this.points;
	}
}
