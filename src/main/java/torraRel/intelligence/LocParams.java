/*
 * Each constant carries a default, an inclusive floor and ceiling, and a step for one tunable
 * parameter, and trim clamps a candidate value into that range.
 */
package torraRel.intelligence;

// 智能化参数枚举类
public enum LocParams {
	// 指纹渐消因子
	// Attenuation Factor
	FINGERPRINT_WEIGHT_INDEX(1.7, 0.6, 2.2, 0.05),
	// 指纹密度指数
	// Fingerprint Density Index, FDI = F(Environment)
	FINGERPRINT_DENSITY_INDEX(1.0, 0.5 ,1.5, 0.05),
	// 指纹祛老因子
	// Finger Aging Coefficient, FAS
	FINGER_AGINGCOEF(0.95, 0.8, 0.99, 0.01);
	
	private double defaultValue;
	private double floor;
	private double ceiling;
	private double step;

	public double getDefaultValue() {
		return defaultValue;
	}

	public double getFloor() {
		return floor;
	}

	public double getCeiling() {
		return ceiling;
	}

	public double getStep() {
		return step;
	}

	LocParams(double defaultValue, double floor, double ceiling, double step) {
		this.defaultValue = defaultValue;
		this.floor = floor;
		this.ceiling = ceiling;
		this.step = step;
	}
	
	/**
	 * Values at or past a bound snap to it, so FINGERPRINT_WEIGHT_INDEX.trim(0.5) gives the floor
	 * 0.6 and trim(3.0) gives 2.2; NaN fails both comparisons and passes through unchanged.
	 */
	public double trim(double param) {
		return param <= floor ? floor: 
				(param >= ceiling ? ceiling: param);
	}

	public static void main(String[] args) {
		System.out.println(FINGERPRINT_WEIGHT_INDEX.trim(0.5));
	}
}
