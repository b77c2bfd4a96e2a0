-- Stands in for the missing CMS framework's users and groups: the tables read by the sign-in
-- stand-in (SecurityCheckUtils) and a few sample users and groups. No SYS_ID on these.
-- The file can be loaded again: it drops what it creates first.

DROP TABLE IF EXISTS S_USER_GROUP;
DROP TABLE IF EXISTS S_USER;
DROP TABLE IF EXISTS S_GROUP;

CREATE TABLE S_USER (
	USER_ID VARCHAR(100) NOT NULL,
	LOGIN_NAME VARCHAR(100),
	USER_NAME VARCHAR(200),
	ICON VARCHAR(500),
	PRIMARY KEY (USER_ID)
);

CREATE TABLE S_GROUP (
	GROUP_ID VARCHAR(100) NOT NULL,
	GROUP_CODE VARCHAR(100),
	GROUP_NAME VARCHAR(200),
	PRIMARY KEY (GROUP_ID)
);

CREATE TABLE S_USER_GROUP (
	USER_ID VARCHAR(100) NOT NULL,
	GROUP_ID VARCHAR(100) NOT NULL,
	PRIMARY KEY (USER_ID, GROUP_ID)
);

INSERT INTO S_USER (USER_ID, LOGIN_NAME, USER_NAME, ICON) VALUES
	('user01', 'yamada', '山田 太郎', 'icons/user01.png'),
	('user02', 'suzuki', '鈴木 花子', 'icons/user02.png'),
	('user03', 'tanaka', '田中 一郎', 'icons/user03.png'),
	('user04', 'jsmith', 'John Smith', 'icons/user04.png'),
	('user05', 'abrown', 'Alice Brown', 'icons/user05.png');

INSERT INTO S_GROUP (GROUP_ID, GROUP_CODE, GROUP_NAME) VALUES
	('G001', 'SALES', '営業部'),
	('G002', 'DEV', '開発部'),
	('G003', 'ADMIN', '総務部');

INSERT INTO S_USER_GROUP (USER_ID, GROUP_ID) VALUES
	('user01', 'G001'),
	('user02', 'G001'),
	('user03', 'G001'),
	('user02', 'G002'),
	('user04', 'G002'),
	('user05', 'G003');
