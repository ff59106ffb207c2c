/*
 * Gson model of one directions route; only the overview polyline has a getter, and the legs are
 * read as plain objects in a list that starts empty.
 */
package directions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DirectionRoute {

	@Expose
	@SerializedName("overview_polyline")
	private EncodedPolyline overviewPolyline;

	@Expose
	@SerializedName("legs")
	private List<Object> legs;

	public DirectionRoute(){
		this.legs = new ArrayList<Object>();
	}


	public EncodedPolyline getOverviewPolyline(){
		return overviewPolyline;
	}
}
