package torraRel.bsparam;

/**
 * Checker主要有两类方法. 第一类为判断变量是否非特异值的方法(如Integer.MIN_VALUE或Long.MIN_VALUE).<br>
 * 第二类为大小判别方法(判带入的变量与特异值的关系), 用于简化过多判断条件的复杂程度.<br>
 * 
 * @category 特异值判断工具
 *
 */
public class Checker {
	/**
	 * 判断变量值是否为非特异值(Integer.MIN_VALUE).
	 * 
	 * @param value 整型值.
	 * @return 布尔值, 值为非特异值返回true.
	 */
	public static boolean isAssigned(final int value) {
		// Integer.MIN_VALUE marks an unset int, matching the values the Cell constructor assigns.
		return value != Integer.MIN_VALUE;
	}

	/**
	 * 判断变量值是否为非特异值(Long.MIN_VALUE).
	 * 
	 * @param value 长整型值.
	 * @return 布尔值, 值为非特异值返回true.
	 */
	public static boolean isAssigned(final long value) {
		return value != Long.MIN_VALUE;
	}

	/**
	 * 判断变量值是否为非特异值(Double.NEGATIVE_INFINITY).
	 * 
	 * @param value 双精浮点型值.
	 * @return 布尔值, 值为非特异值返回true.
	 */
	public static boolean isAssigned(final double value) {
		// NEGATIVE_INFINITY is the unset marker. NaN counts as assigned.
		return value != Double.NEGATIVE_INFINITY;
	}

	/**
	 * 判断输入两数值是否相等.
	 * 
	 * @param value1 整型值1.
	 * @param value2 整型值2.
	 * @return 布尔值, 两个整型变量值相等返回true.
	 */
	public static boolean equals(final int value1, final int value2) {
		return value1 == value2;
	}

	/**
	 * 判断输入两数值是否相等.
	 * 
	 * @param value1 长整型值1.
	 * @param value2 长整型值2.
	 * @return 布尔值, 两个整型变量值相等返回true.
	 */
	public static boolean equals(final long value1, final long value2) {
		return value1 == value2;
	}

	/**
	 * 判断输入两数值是否相等, 该方法考虑到浮点精度被弱化, 差值小于0.001即认为相等.<br>
	 * (值过大时用浮点类型来存储本身不精准, 采用此判断)
	 * 
	 * @param value1 双精度值1.
	 * @param value2 双精度值2.
	 * @return 布尔值, 两个双精度浮点型值误差小于0.001返回true.
	 */
	public static boolean equals(final double value1, final double value2) {
		// Tolerance is 0.001, e.g. 1.0 and 1.002 differ. Two unset values give NaN here and are
		// not equal, and neither is NaN.
		return Math.abs(value1 - value2) < 0.001;
	}

	/**
	 * 判断值1是否大于值2.
	 * 
	 * @param value1 整型值1.
	 * @param value2 整型值2.
	 * @return 布尔值, 值1大于值2返回true.
	 */
	public static boolean larger(final int value1, final int value2) {
		return value1 > value2;
	}

	/**
	 * 判断值1是否大于值2.
	 * 
	 * @param value1 长整型值1.
	 * @param value2 长整型值2.
	 * @return 布尔值, 值1大于值2返回true.
	 */
	public static boolean larger(final long value1, final long value2) {
		return value1 > value2;
	}

	/**
	 * 判断值1是否大于值2.
	 * 
	 * @param value1 双精度值1.
	 * @param value2 双精度值2.
	 * @return 布尔值, 值1大于值2返回true.
	 */
	public static boolean larger(final double value1, final double value2) {
		// An unset value (negative infinity) is smaller than every assigned double.
		return value1 > value2;
	}

	/**
	 * 判断值1是否小于值2.
	 * 
	 * @param value1 整型值1.
	 * @param value2 整型值2.
	 * @return 布尔值, 值1小于值2返回true.
	 */
	public static boolean smaller(final int value1, final int value2) {
		return value1 < value2;
	}

	/**
	 * 判断值1是否小于值2.
	 * 
	 * @param value1 长整值1.
	 * @param value2 长整值2.
	 * @return 布尔值, 值1小于值2返回true.
	 */
	public static boolean smaller(final long value1, final long value2) {
		return value1 < value2;
	}

	/**
	 * 判断值1是否小于值2.
	 * 
	 * @param value1 双精度值1.
	 * @param value2 双精度值2.
	 * @return 布尔值, 值1小于值2返回true.
	 */
	public static boolean smaller(final double value1, final double value2) {
		return value1 < value2;
	}

	/**
	 * 判断输入的双精度TA值是否为合法值.
	 * 
	 * @param ta 双精度TA值.
	 * @return 布尔值, 当输入的TA值为合法值返回true, 否则返回false.
	 */
	public static boolean isLegalTa(final double ta) {
		// The open range accepts 0 and values just below it, down to -0.0001. Values from 5000 up,
		// unset values and NaN fail.
		return isAssigned(ta) && ta > -1.0e-4 && ta < 5000;
	}

	/**
	 * 判断输入的双精度AOA值是否为合法值.
	 * 
	 * @param aoa 双精度AOA值.
	 * @return 布尔值, 当输入的AOA值为合法值(2倍合法值内)返回true, 否则返回false.
	 */
	public static boolean isLegalAoa(final double aoa) {
		// The upper bound 720 is twice a full circle. Unset values and NaN fail.
		return isAssigned(aoa) && aoa > -1.0e-4 && aoa < 720.0;
	}
}
