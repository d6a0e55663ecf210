-- The local dictionary database shipped as src/main/assets/hzd.sqlite (blood-sugar time slots read by
-- BloodSugarDaoImpl, medicines by MedicineDaoImpl). Rebuild: rm -f src/main/assets/hzd.sqlite &&
-- sqlite3 src/main/assets/hzd.sqlite < src/main/sql/hzd.sql
PRAGMA user_version=5;
PRAGMA foreign_keys=OFF;
BEGIN TRANSACTION;
CREATE TABLE T_BLOOD_SUGAR (CODE TEXT, CODE_NAME TEXT, CODE_TYPE TEXT, UP_CODE TEXT, UP_CODE_TYPE TEXT, START_TIME TEXT, END_TIME TEXT, DESCRIPTION TEXT);
INSERT INTO T_BLOOD_SUGAR VALUES('1','凌晨','BS_TIME','2','BS_TYPE','01:00:00','04:59:59','凌晨3点左右测量，可发现夜间低血糖');
INSERT INTO T_BLOOD_SUGAR VALUES('2','早餐前','BS_TIME','2','BS_TYPE','05:00:00','07:59:59','早晨起床后、早餐前测量');
INSERT INTO T_BLOOD_SUGAR VALUES('3','早餐后','BS_TIME','2','BS_TYPE','08:00:00','09:59:59','从吃第一口早餐开始计时2小时测量');
INSERT INTO T_BLOOD_SUGAR VALUES('4','午餐前','BS_TIME','2','BS_TYPE','10:00:00','11:59:59','午餐前测量');
INSERT INTO T_BLOOD_SUGAR VALUES('5','午餐后','BS_TIME','2','BS_TYPE','12:00:00','14:59:59','从吃第一口午餐开始计时2小时测量');
INSERT INTO T_BLOOD_SUGAR VALUES('6','晚餐前','BS_TIME','2','BS_TYPE','15:00:00','17:59:59','晚餐前测量');
INSERT INTO T_BLOOD_SUGAR VALUES('7','晚餐后','BS_TIME','2','BS_TYPE','18:00:00','20:59:59','从吃第一口晚餐开始计时2小时测量');
INSERT INTO T_BLOOD_SUGAR VALUES('8','睡前','BS_TIME','2','BS_TYPE','21:00:00','00:59:59','睡觉前测量');
INSERT INTO T_BLOOD_SUGAR VALUES('1','随机血糖','BS_RANDOM','3','BS_TYPE',NULL,NULL,'一天中任意时间测量的血糖');
CREATE TABLE t_medicine (CODE TEXT, CODE_NAME TEXT, CODE_TYPE TEXT, UP_CODE_TYPE TEXT, UNIT TEXT);
INSERT INTO t_medicine VALUES('11','双胍类','medicinetype','1',NULL);
INSERT INTO t_medicine VALUES('12','磺脲类','medicinetype','1',NULL);
INSERT INTO t_medicine VALUES('13','α-糖苷酶抑制剂','medicinetype','1',NULL);
INSERT INTO t_medicine VALUES('14','DPP-4抑制剂','medicinetype','1',NULL);
INSERT INTO t_medicine VALUES('21','速效胰岛素','medicinetype','2',NULL);
INSERT INTO t_medicine VALUES('22','预混胰岛素','medicinetype','2',NULL);
INSERT INTO t_medicine VALUES('23','长效胰岛素','medicinetype','2',NULL);
INSERT INTO t_medicine VALUES('31','降压药','medicinetype','3',NULL);
INSERT INTO t_medicine VALUES('32','调脂药','medicinetype','3',NULL);
INSERT INTO t_medicine VALUES('101','二甲双胍片','medicine','11','片');
INSERT INTO t_medicine VALUES('102','二甲双胍缓释片','medicine','11','片');
INSERT INTO t_medicine VALUES('111','格列美脲片','medicine','12','片');
INSERT INTO t_medicine VALUES('112','格列齐特缓释片','medicine','12','片');
INSERT INTO t_medicine VALUES('121','阿卡波糖片','medicine','13','片');
INSERT INTO t_medicine VALUES('131','西格列汀片','medicine','14','片');
INSERT INTO t_medicine VALUES('201','门冬胰岛素注射液','medicine','21','单位');
INSERT INTO t_medicine VALUES('211','门冬胰岛素30注射液','medicine','22','单位');
INSERT INTO t_medicine VALUES('221','甘精胰岛素注射液','medicine','23','单位');
INSERT INTO t_medicine VALUES('301','氨氯地平片','medicine','31','片');
INSERT INTO t_medicine VALUES('311','阿托伐他汀钙片','medicine','32','片');
COMMIT;
