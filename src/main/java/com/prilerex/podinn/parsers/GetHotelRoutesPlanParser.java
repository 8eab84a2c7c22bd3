/*
 * Turns a hotel's route text into pairs of RouteBean title and detail. chidParser runs a fresh
 * GetRoutesParser, which records only the text of the N and N2 tags. The beans are built
 * afterwards, when getRoutes splits both strings: N lines come first and N2 lines second.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.RouteBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 
 * 功能说明:获取酒店路线图
 */
public class GetHotelRoutesPlanParser extends Parser {
	private ArrayList<RouteBean> routes;



	public ArrayList<RouteBean> getRoutes() {
		return routes;
	}



	public void setRoutes(ArrayList<RouteBean> routes) {
		this.routes = routes;
	}



	@Override
	public Object chidParser(String str) throws Exception {
		GetRoutesParser get=new GetRoutesParser();
		get.setInput(str);
		get.parse();
		routes=get.getRoutes();
		return this;
	}

	static class GetRoutesParser extends XmlParser {
		ArrayList<RouteBean> routes = new ArrayList<RouteBean>();

		/**
		 * Each call appends both split results to routes, so chidParser calls it only once, after
		 * parse.
		 */
		public ArrayList<RouteBean> getRoutes() {
			routes.addAll(spitString(NDates));
			routes.addAll(spitString(N2Dates));
			return routes;
		}
		
		String NDates ="";
		String N2Dates ="";

		@Override
		public void onStartTag() throws Exception {
			if(tagName.equals("N")){
				NDates =getText();
			}
			if(tagName.equals("N2")){
				N2Dates =getText();
			}
		}

		@Override
		public void onEndTag() throws Exception {
		}

		@Override
		public void onStartDocument() throws Exception {
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}
		// Each line is "title：detail"; lines become RouteBeans
		private ArrayList<RouteBean> spitString(String str){
			ArrayList<RouteBean> results =	 new ArrayList<RouteBean>(){};
			if(str==null || str.equals("")){
				return results;
			}
			// For example, "A：B\r\nC" becomes "A：B|C" and then two beans, (A, B) and (C, ""). A
			// literal "|" in the text also splits a line, and an empty middle line gives a bean
			// with an empty title.
			str = str.replaceAll("\r", "");
			str = str.replaceAll("\n", "|");
			String[] strArray = str.split("\\|");
			for(int i=0;i<strArray.length;i++){
				// The split is on the full-width colon. Only the text between the first and second
				// colon is kept as the detail.
				String[] tempArray = strArray[i].split("：");
				RouteBean temp = new RouteBean();
				temp.setTitle(tempArray[0]);
				temp.setDetail(tempArray.length > 1 ? tempArray[1] : "");
				results.add(temp);
			}
			return results;
			
		}
	}


}
