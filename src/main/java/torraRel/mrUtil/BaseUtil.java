package torraRel.mrUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseUtil {
	private static final Logger logger = LoggerFactory.getLogger(BaseUtil.class);
	//匹配带小数的正则表达式字符串
	private static String floatPattern = "^(-?\\d+)\\.(\\d+)?$";
	
	/**
	 * 对输入的数进行控制小数位数
	 */
	public static String figureNum(double num, int scale) {
		if (Double.isInfinite(num) || Double.isNaN(num)) {
			return num + "";
		} else {
			BigDecimal bd = new BigDecimal(num);
			// Half-up rounding is applied to the exact binary value of num. So 2.675 at scale 2
			// gives "2.67", because the stored double is slightly below 2.675.
			return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();	//小数位的控制源于舍入，此处为四舍五入
		}
	}
	
	/**
	 * 利用DecimalFormat类设置小数位数
	 */
	public static String figureNum(double num, DecimalFormat df) {
		if (!(num+"").matches(floatPattern)) {
			return num+"";
		} else if ((num+"").split("\\.")[1].length() < 4) {
			return num + "";
		} else {
			return df.format(num);
		}
	}
}
