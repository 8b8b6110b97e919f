package torraRel.enums.mr;

/**
 *  MR文件格式
 * 
 *  ZTE - 中兴
 *  HUAWEI_SHANGHAI - 华为
 *  HUAWEI_GANSU - 华为-甘肃
 */

public enum MrFormat {
	//上海
	HUAWEI_SHANGHAI,
	//中兴
	ZTE,
	//甘肃
	HUAWEI_GANSU
}
