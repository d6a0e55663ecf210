-- Source of the t_medicine rows in src/main/assets/hzd.sqlite: sqlite3 src/main/assets/hzd.sqlite < stubs/db/hzd-medicine.sql
-- Medicine dictionary of the local database (t_medicine, read by MedicineDaoImpl).
-- medicinetype rows: the classes under the three tabs (UP_CODE_TYPE 1 oral, 2 insulin, 3 other);
-- medicine rows: the medicines of a class (UP_CODE_TYPE = the class code, CODE = proId).
CREATE TABLE IF NOT EXISTS t_medicine (CODE TEXT, CODE_NAME TEXT, CODE_TYPE TEXT, UP_CODE_TYPE TEXT, UNIT TEXT);
DELETE FROM t_medicine;
INSERT INTO t_medicine VALUES ('11', '双胍类', 'medicinetype', '1', NULL);
INSERT INTO t_medicine VALUES ('12', '磺脲类', 'medicinetype', '1', NULL);
INSERT INTO t_medicine VALUES ('13', 'α-糖苷酶抑制剂', 'medicinetype', '1', NULL);
INSERT INTO t_medicine VALUES ('14', 'DPP-4抑制剂', 'medicinetype', '1', NULL);
INSERT INTO t_medicine VALUES ('21', '速效胰岛素', 'medicinetype', '2', NULL);
INSERT INTO t_medicine VALUES ('22', '预混胰岛素', 'medicinetype', '2', NULL);
INSERT INTO t_medicine VALUES ('23', '长效胰岛素', 'medicinetype', '2', NULL);
INSERT INTO t_medicine VALUES ('31', '降压药', 'medicinetype', '3', NULL);
INSERT INTO t_medicine VALUES ('32', '调脂药', 'medicinetype', '3', NULL);
INSERT INTO t_medicine VALUES ('101', '二甲双胍片', 'medicine', '11', '片');
INSERT INTO t_medicine VALUES ('102', '二甲双胍缓释片', 'medicine', '11', '片');
INSERT INTO t_medicine VALUES ('111', '格列美脲片', 'medicine', '12', '片');
INSERT INTO t_medicine VALUES ('112', '格列齐特缓释片', 'medicine', '12', '片');
INSERT INTO t_medicine VALUES ('121', '阿卡波糖片', 'medicine', '13', '片');
INSERT INTO t_medicine VALUES ('131', '西格列汀片', 'medicine', '14', '片');
INSERT INTO t_medicine VALUES ('201', '门冬胰岛素注射液', 'medicine', '21', '单位');
INSERT INTO t_medicine VALUES ('211', '门冬胰岛素30注射液', 'medicine', '22', '单位');
INSERT INTO t_medicine VALUES ('221', '甘精胰岛素注射液', 'medicine', '23', '单位');
INSERT INTO t_medicine VALUES ('301', '氨氯地平片', 'medicine', '31', '片');
INSERT INTO t_medicine VALUES ('311', '阿托伐他汀钙片', 'medicine', '32', '片');
PRAGMA user_version = 5;
