/*
 * Turns an XML response into a list of LoadHotelTagBean items, one per HomeModel.CustomLinkTag
 * element. chidParser hands the source to a fresh CustomLinkTag handler and runs parse(). It then
 * takes the handler's list into infoList and returns the parser itself, so callers read results
 * through getInfoList after the call. Each call builds a new handler, so items from an earlier
 * response do not carry into the next result.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.LoadHotelTagBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class LoadHotelTagParser extends Parser {
	
	 private ArrayList<LoadHotelTagBean> infoList; //用来返回需要的对象
		public LoadHotelTagBean tagBean;
    @Override
    public Object chidParser(String source) throws Exception {
        CustomLinkTag cutomLinkTag =new  CustomLinkTag();
        cutomLinkTag.setInput(source);
        cutomLinkTag.parse();
        infoList = cutomLinkTag.getInfoList(); //取出需要的对象
      
        return this; //返回Parser对象。
    }

    /**
     * Null until chidParser has run; afterwards it is the handler's own list, returned as is.
     */
    public ArrayList<LoadHotelTagBean> getInfoList() {
        return infoList;
    }

    public LoadHotelTagBean getTagBean() {
        return tagBean;
    }

     /**
      * The handler's state is a current bean plus the finished list; a bean exists only between a
      * container's start and end tags.
      */
     class CustomLinkTag extends XmlParser
    {
        private ArrayList<LoadHotelTagBean> infoList=new ArrayList<LoadHotelTagBean>(); 
    	private LoadHotelTagBean tagBean=null;
    	
        @Override
        public void onStartTag() throws Exception
        {
            // A new container start replaces any current bean, so each element's fields land in
            // their own object.
            if (tagName.equals("HomeModel.CustomLinkTag"))
            {
               tagBean=new LoadHotelTagBean();
            }

            
            // Field tags are read only inside a container: outside one, tagBean is null, so these
            // setters need a preceding HomeModel.CustomLinkTag start.
            if (tagName.equals("KeyID"))
            {
               tagBean.setKeyID(getText());
            } 
            
            if (tagName.equals("Title")) 
            {
                tagBean.setTitle(getText());
            } 
            
            
            if (tagName.equals("Link"))
            {
                tagBean.setLink(getText());
            }
            if (tagName.equals("ImagePath"))
            {
                tagBean.setImagePath(getText());
            }
            
            if (tagName.equals("CustomPic"))
            {
                tagBean.setCustomPic(getText());
            }

            if (tagName.equals("CL_DESC"))
            {
                tagBean.setCL_DESC(getText());
            }

            
        }

        @Override
        public void onEndTag() throws Exception
        {
            if (tagName.equals("HomeModel.CustomLinkTag"))
            {
                // The bean is appended at the container's end and then dropped, so tags after the
                // element cannot change an item already in the list.
                infoList.add(tagBean);
                tagBean=null;
            }
        }

        @Override
        public void onStartDocument() throws Exception
        {
           
        }

        @Override
        public void onEndDocument() throws Exception
        {
            
        }
    
        
        public ArrayList<LoadHotelTagBean> getInfoList() {
            return infoList;
        }
    
    }

}
