-- The stand-in server's database (MariaDB / MySQL), laid anew with its seed data each time the
-- server starts. Passwords are kept as the Base64 of the password; texts of the notice and the
-- VIP levels are URL-encoded, as the app decodes them.
DROP DATABASE IF EXISTS mvpart;
CREATE DATABASE mvpart CHARACTER SET utf8mb4;
USE mvpart;

CREATE TABLE settings (
  name  VARCHAR(32) PRIMARY KEY,
  value VARCHAR(64) NOT NULL
);

-- status: 0 usable; 1, 2 and 3 not. tjr: the referrer's account; tjrjs: 1 once that referral is settled.
CREATE TABLE userlist (
  id         INT AUTO_INCREMENT PRIMARY KEY,
  user       VARCHAR(32) NOT NULL UNIQUE,
  password   VARCHAR(128) NOT NULL,
  status     VARCHAR(4) NOT NULL DEFAULT '0',
  jine       DECIMAL(10, 2) NOT NULL DEFAULT 0,
  vip        VARCHAR(4) NOT NULL DEFAULT '0',
  tgjifen    INT NOT NULL DEFAULT 0,
  todayjine  DECIMAL(10, 2) NOT NULL DEFAULT 0,
  dayendtime VARCHAR(32) NOT NULL DEFAULT '',
  txzhone    VARCHAR(32) NOT NULL DEFAULT '',
  txxmone    VARCHAR(32) NOT NULL DEFAULT '',
  mac        VARCHAR(64),
  app        VARCHAR(64),
  tjr        VARCHAR(32),
  tjrjs      INT NOT NULL DEFAULT 0,
  logintime  DATETIME NULL
);

-- txspantime: minutes between withdrawals; txje: the most one withdrawal takes; txtgfennum: the
-- promotion count a withdrawal needs; tgfennum, tjrnum: what free VIP needs.
CREATE TABLE viplevel (
  id             INT AUTO_INCREMENT PRIMARY KEY,
  viplevel       VARCHAR(4) NOT NULL UNIQUE,
  maxje          VARCHAR(16),
  minje          VARCHAR(16),
  dayje          VARCHAR(16),
  txspantime     VARCHAR(16),
  txje           VARCHAR(16),
  txtgfennum     VARCHAR(16),
  tgfennum       VARCHAR(16),
  tjrnum         VARCHAR(16),
  cuetxt         VARCHAR(512),
  mintasktime    VARCHAR(16),
  maxtasktime    VARCHAR(16),
  mintaskingtime VARCHAR(16),
  maxtaskingtime VARCHAR(16)
);

CREATE TABLE gonggao (
  id        INT AUTO_INCREMENT PRIMARY KEY,
  gonggao   VARCHAR(1024),
  jcurl     VARCHAR(256),
  rjjsurl   VARCHAR(256),
  rjspurl   VARCHAR(256),
  kefuurl   VARCHAR(256),
  payurl    VARCHAR(256),
  vipspurl  VARCHAR(256),
  tgnr      VARCHAR(1024),
  tgspurl   VARCHAR(256),
  tcpip     VARCHAR(64),
  fcjinevip VARCHAR(16),
  fcjine    VARCHAR(16)
);

CREATE TABLE tixian (
  id     INT AUTO_INCREMENT PRIMARY KEY,
  user   VARCHAR(32) NOT NULL,
  txje   DECIMAL(10, 2) NOT NULL,
  txzh   VARCHAR(32) NOT NULL,
  txxm   VARCHAR(32) NOT NULL,
  mac    VARCHAR(64),
  txtime DATETIME NOT NULL
);

-- status: 0 under review
CREATE TABLE freevip (
  id      INT AUTO_INCREMENT PRIMARY KEY,
  user    VARCHAR(32) NOT NULL,
  tgjifen VARCHAR(16),
  tjrnum  VARCHAR(16),
  vip     VARCHAR(4),
  time    VARCHAR(32),
  status  VARCHAR(4) NOT NULL DEFAULT '0'
);

INSERT INTO settings VALUES ('regist_open', '1'), ('device_limit', '3');

INSERT INTO viplevel (viplevel, maxje, minje, dayje, txspantime, txje, txtgfennum, tgfennum, tjrnum, cuetxt,
                      mintasktime, maxtasktime, mintaskingtime, maxtaskingtime) VALUES
('0', '0.50', '0.10', '5', '1440', '5', '1', '100', '10',
 '%E6%99%AE%E9%80%9A%E4%BC%9A%E5%91%98%EF%BC%9A%E6%AF%8F%E6%97%A5%E6%94%B6%E7%9B%8A%E4%B8%8A%E9%99%905%E5%85%83%EF%BC%8C%E6%8F%90%E7%8E%B0%E9%97%B4%E9%9A%9424%E5%B0%8F%E6%97%B6%E3%80%82',
 '10', '60', '5', '30'),
('1', '1.00', '0.20', '10', '720', '20', '5', '200', '20',
 'VIP1%EF%BC%9A%E6%AF%8F%E6%97%A5%E6%94%B6%E7%9B%8A%E4%B8%8A%E9%99%9010%E5%85%83%EF%BC%8C%E6%8F%90%E7%8E%B0%E9%97%B4%E9%9A%9412%E5%B0%8F%E6%97%B6%E3%80%82',
 '10', '60', '5', '30');

INSERT INTO gonggao (gonggao, jcurl, rjjsurl, rjspurl, kefuurl, payurl, vipspurl, tgnr, tgspurl, tcpip, fcjinevip, fcjine) VALUES
('%E6%AC%A2%E8%BF%8E%E4%BD%BF%E7%94%A8%EF%BC%81%E6%8E%A8%E5%B9%BF%E8%B6%8A%E5%A4%9A%EF%BC%8C%E6%94%B6%E7%9B%8A%E8%B6%8A%E5%A4%9A%E3%80%82',
 'http://127.0.0.1:18080/jc.html', 'http://127.0.0.1:18080/rjjs.html', 'http://127.0.0.1:18080/rjsp.html',
 'http://127.0.0.1:18080/kefu.html', 'http://127.0.0.1:18080/pay.html?user=[user]', 'http://127.0.0.1:18080/vipsp.html',
 '%E5%88%86%E4%BA%AB%E4%B8%8B%E8%BD%BD%E9%93%BE%E6%8E%A5%EF%BC%8C%E5%A5%BD%E5%8F%8B%E6%B3%A8%E5%86%8C%E6%97%B6%E5%A1%AB%E5%86%99%E4%BD%A0%E7%9A%84%E8%B4%A6%E5%8F%B7%E5%8D%B3%E5%8F%AF%E8%8E%B7%E5%BE%97%E6%8E%A8%E5%B9%BF%E7%A7%AF%E5%88%86%E3%80%82',
 'http://127.0.0.1:18080/tgsp.html', '127.0.0.1', '1', '0.5');

-- every password is 123456 (Base64 MTIzNDU2)
INSERT INTO userlist (user, password, jine, tgjifen, mac) VALUES
('demo', 'MTIzNDU2', 10.00, 0, 'seed'),
('promoter', 'MTIzNDU2', 1.50, 150, 'seed'),
('saver', 'MTIzNDU2', 10.00, 5, 'seed'),
('changer', 'MTIzNDU2', 1.00, 0, 'seed');
