/*
 * Formats dates and durations as text, parses time strings back into numbers, and reads a file
 * into bytes. Every method is static and stands alone; getDate keeps its formatter in a static
 * field and formatTime shares one mm:ss formatter, while the rest build their own.
 */
package com.BraveNia;

import android.content.Context;
import android.text.TextUtils;
import com.v1.newlinephone.im.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.linphone.mediastream.Log;

public class TimeRender {

	private static final String LOGTAG = TimeRender.class.getSimpleName();

	private static SimpleDateFormat formatBuilder;

	private static final int MINUTES_PER_HOUR = 60;
	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = MINUTES_PER_HOUR * SECONDS_PER_MINUTE;

	public static String getDate(String format){
		formatBuilder = new SimpleDateFormat(format);
		return formatBuilder.format(new Date());
	}
	public static String getDate(){
		// hh is a 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
		return getDate("hh:mm:ss");
	}
	
	//日期转换为字符串
	public static String formatDateDT(Date date) {
		if (date == null) {
			return null;
		}
		String dateString = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateString = sdf.format(date);
		return dateString;
	}
	//秒数转换为相对时间描述
	public static String getDateFromSeconds(Context ctx,String time){
		ctx.getResources();
		if(TextUtils.isEmpty(time)){
			return "";
		}
		// Input is epoch seconds, scaled to the milliseconds Date expects; non-numeric text throws
		// NumberFormatException.
		long times=Long.parseLong(time)*1000;
		long tlong=System.currentTimeMillis();
		String txt="";
		String pre_time="";
		String now_time="";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		Date d1 = new Date(times);
		Date d2 = new Date(tlong);
		pre_time=simpleDateFormat.format(d1);//之前的时间
		now_time=simpleDateFormat.format(d2);//当前时间
		
		// Indices 0 to 5 hold year, month, day, hour, minute and second; only the same year and
		// month with a day gap of at most 2 reach the switch.
		String[] pre_list=pre_time.split("-");
		String[] now_list=now_time.split("-");
		//如果年月相同2天内
		if(pre_list[0].equals(now_list[0])&&pre_list[1].equals(now_list[1])&&(Integer.parseInt(now_list[2])-Integer.parseInt(pre_list[2]))<=2){
			int chazhi=Integer.parseInt(now_list[2])-Integer.parseInt(pre_list[2]);
			
			switch (chazhi) { 
			case 0:
				// A positive hour gap wins even if under 60 minutes passed, so 10:50 to 11:10
				// gives 1小时前; otherwise the minute gap is shown.
				if((Integer.parseInt(now_list[3])-Integer.parseInt(pre_list[3]))>0){
					txt=(Integer.parseInt(now_list[3])-Integer.parseInt(pre_list[3]))+"小时前";
				}else{
					txt=(Integer.parseInt(now_list[4])-Integer.parseInt(pre_list[4]))+"分钟前";
				}
				break;
			case 1:
				txt ="昨天";
				break;
			case 2:
				txt = "前天";
				break;

			// A negative day gap, meaning a later time in the same month, ends here and returns an
			// empty string.
			default:
				break;
			}
		}else{
			txt=pre_list[0]+"-"+pre_list[1]+"-"+pre_list[2];
		}
		return txt;
	}
	
	public static String getTime(long time){
		// Values above 58 clamp to 60; for 0 to 58 the modulo keeps the value, so 45 gives 45" and
		// 59 gives 60".
		return time>MINUTES_PER_HOUR-2?"60\"":(time%MINUTES_PER_HOUR)+"\"";
	}
	
	public static String getVoiceTime(long time){
		return time>MINUTES_PER_HOUR-2?"60":(time%MINUTES_PER_HOUR)+"";
	}
	
	public static int getSencond(String str){
		String[] temp=str.split("'");
		Log.i("info", "str.length:"+str.length());
		// Minutes come before the apostrophe, so 2'30" gives 2*60 + 30 = 150; text without an
		// apostrophe is read wholly as minutes.
		int second=Integer.parseInt(temp[0])*SECONDS_PER_MINUTE;
		if(temp.length>1){
			String[] temp_=temp[1].split("\"");
			second+=Integer.parseInt(temp_[0]);
		}
		return second;
	}
	
	/**
	 * Reads in 1024-byte chunks and returns null when the file is missing or a read fails.
	 */
	public static byte[] getBytes(String filePath){   
        byte[] buffer = null;   
        FileInputStream fis = null;
        try {   
            File file = new File(filePath);   
            fis = new FileInputStream(file);   
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);   
            byte[] b = new byte[1024];   
            int n;   
            while ((n = fis.read(b)) != -1) {   
                bos.write(b, 0, n);   
            }   
            fis.close();   
            bos.close();   
            buffer = bos.toByteArray();   
        } catch (FileNotFoundException e) {   
            e.printStackTrace();   
        } catch (IOException e) {   
            e.printStackTrace();   
        } finally {
            IOUtil.close(fis);
        }   
        return buffer;   
    }  
	
	  public static long getTimestamp(String date){
	    	long temTime=System.currentTimeMillis();
	    	if(!TextUtils.isEmpty(date)){
	    		// Removes every Z, parses the rest as GMT with milliseconds, and falls back to the
	    		// current time on empty input or a parse failure.
	    		String temStr=date.replaceAll("Z", "");
	    		SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	    		TimeZone zone=TimeZone.getTimeZone("GMT");
	    		formatUTC.setTimeZone(zone);
	    		try {
					temTime=formatUTC.parse(temStr).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
	    	}
	    	return temTime;
	    }
	  
	  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss");
		
      public static String formateTime(Date date){
			return TIME_FORMAT.format(date);	
	    }
      public static String formatTime(long time){
			Date date=new Date();
			if(time<=0){
				date.setHours(0);
				date.setMinutes(0);
				date.setSeconds(0);
				return formateTime(date);
			}
			// Input is seconds and hours are dropped: 3725 gives 62 % 60 = 2 minutes and 5
			// seconds, shown as 02:05; zero or less shows 00:00.
			int m=(int)time/SECONDS_PER_MINUTE%SECONDS_PER_MINUTE;
			int s=(int)time%SECONDS_PER_MINUTE;
			date.setMinutes(m);
			date.setSeconds(s);
			return formateTime(date);	
	    }
}
