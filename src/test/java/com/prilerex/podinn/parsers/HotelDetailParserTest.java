/*
 * Passes raw reply strings through Replies.reply into HotelDetailParser, as a web service reply
 * would arrive, and reads the result from getDetailBean() or from the returned value.
 */
package com.prilerex.podinn.parsers;

import static com.prilerex.podinn.parsers.Replies.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.prilerex.podinn.bean.HotelDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelDetailParserTest {
	/**
	 * PH_PIC_PATH5 is empty on purpose. The gallery is expected to hold only the 4 and 6 pictures,
	 * with the host put before their paths; the plain PH_PIC_PATH is not part of it.
	 */
	static final String FIELDS = "<PH_NO>12</PH_NO><PH_NAME>西湖店</PH_NAME><PD_BAIDU_MAP>120.16,30.27</PD_BAIDU_MAP>"
			+ "<PH_TEL>4008-123-456,0571-88886666</PH_TEL><PH_FEN_COUNT>50</PH_FEN_COUNT>"
			+ "<PH_PIC_PATH>/a.jpg</PH_PIC_PATH><PH_PIC_PATH4>/4.jpg</PH_PIC_PATH4>"
			+ "<PH_PIC_PATH5></PH_PIC_PATH5><PH_PIC_PATH6>/6.jpg</PH_PIC_PATH6>";

	@Test
	public void splitsPhonesAndKeepsGalleryPictures() throws Exception {
		HotelDetailParser parser = (HotelDetailParser) reply(new HotelDetailParser(),
				"<R><HotelModel.HotelData>" + FIELDS + "</HotelModel.HotelData></R>");
		HotelDetailBean bean = parser.getDetailBean();
		assertEquals("西湖店", bean.getPH_NAME());
		// PH_TEL is split at the comma, so the two numbers come back as a two-element array.
		assertArrayEquals(new String[] { "4008-123-456", "0571-88886666" }, bean.getPH_TEL());
		assertEquals(Arrays.asList("http://hotel-images.example/4.jpg", "http://hotel-images.example/6.jpg"),
				bean.images);
	}

	@Test
	public void errorPassesThroughAndStrayFieldFails() throws Exception {
		// A reply starting with "ex_" comes back unchanged as the result, not as a parser.
		assertEquals("ex_酒店不存在", reply(new HotelDetailParser(), "ex_酒店不存在"));
		// The same fields without the HotelModel.HotelData record around them make reply return
		// null.
		assertNull(reply(new HotelDetailParser(), "<R>" + FIELDS + "</R>"));
	}
}
