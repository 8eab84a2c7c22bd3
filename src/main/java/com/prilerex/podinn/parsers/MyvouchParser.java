/*
 * Parses the voucher query XML into a list of MyvouchBean, one per MemberModel.Voucher element,
 * and records the Count text in a static field. chidParser creates a new nested handler on each
 * call, runs it, stores its list and returns this for getMyvouchlist.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyvouchBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyvouchParser extends Parser{
	
	/**
	 * Static, so every instance shares it, and each parse that meets a Count tag replaces the
	 * value.
	 */
	public static String count = "";
	private ArrayList<MyvouchBean>myvouchlist;
	
	public Object chidParser(String input) throws Exception{
		GetMyvouchParser getMyvouchParser = new GetMyvouchParser();
		getMyvouchParser.setInput(input);
		getMyvouchParser.parse();
		myvouchlist=getMyvouchParser.getMyvouchlist();
		return this;
	}

	
	static class GetMyvouchParser extends XmlParser{
		
		ArrayList<MyvouchBean>myvouchlist = new ArrayList<MyvouchBean>();
		MyvouchBean temp=null;
		

		@Override
		public void onStartDocument() throws Exception {
			
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}

		@Override
		public void onStartTag() throws Exception {
			
			if (tagName.equals("Count")){
				count = getText();
			}
			
			// Count sits outside the else-if chain, so it is checked on every tag. Each remaining
			// branch fills one field of the voucher opened by the latest MemberModel.Voucher start
			// tag. With no voucher open, temp is null and the setter throws NullPointerException.
			if (tagName.equals("MemberModel.Voucher")){
				temp = new MyvouchBean();		
			}
			
			else if (tagName.equals("PV_NO")){
				temp.setPV_NO(getText());
			}
			
			else if (tagName.equals("PV_TYPE")){
				temp.setPV_TYPE(getText());
			}
			
			else if (tagName.equals("PV_USE_LIMIT")){
				temp.setPV_USE_LIMIT(getText());
			}
			
			else if (tagName.equals("PV_START_DATE")){
				temp.setPV_START_DATE(getText());
			}
			
			else if (tagName.equals("PV_END_DATE")){
				temp.setPV_END_DATE(getText());
			}
			
			else if (tagName.equals("PV_AVAILABLE")){
				temp.setPV_AVAILABLE(getText());
			}
			
			else if ("PV_REMARK".equals(tagName)) {
				temp.setPV_REMARK(getText());
			}
			

		}

		@Override
		public void onEndTag() throws Exception {
			
			
			// temp is not cleared after the append, so it keeps pointing at the listed bean until
			// the next voucher starts.
			if (tagName.equals("MemberModel.Voucher")){
			myvouchlist.add(temp);
			}
		
		}
		
		public ArrayList<MyvouchBean> getMyvouchlist(){
			return myvouchlist;
		}
		
	}
	public ArrayList<MyvouchBean> getMyvouchlist(){
		return myvouchlist;
	}
}
