-- Stands in for the ERP's SQL Server database "conf" (read as conf.dbo.X), for the tests and the
-- README's start only; the app's own code never uses it. SqlServerStandIn runs it in schema CONF.

CREATE TABLE utl (CODIGO INT, NOME VARCHAR(40), MAG VARCHAR(10));
CREATE TABLE emp (CODIGO INT, EMP_NOM VARCHAR(60), EMP_LOJ INT);

-- the user the login looks for; the company whose code is chars 4-5 of "RES01dados"
INSERT INTO utl VALUES (1, 'MARIA', '1');
INSERT INTO emp VALUES (1, 'RESTAURANTE DEMO', 1);
