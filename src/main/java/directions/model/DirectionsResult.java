/*
 * Gson model of a directions response holding its routes; the list starts empty, so a response
 * without routes gives an empty list.
 */
package directions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DirectionsResult {
	
	@Expose
	@SerializedName("routes")
	private List<DirectionRoute> routes;
	
	
	public DirectionsResult(){
		routes = new ArrayList<DirectionRoute>();
	}
	
	
	public List<DirectionRoute> getRoutes(){
		return this.routes;
	}

}
