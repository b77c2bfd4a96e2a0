#!/bin/bash
# Stands in for the CMS host's database setup: installs MariaDB from the Debian packages when it
# is missing, starts the server when it does not answer (a running one is left alone), creates
# the databases hsmpl and hsmpl_test and the user hsmpl/hsmpl, and loads the project's schema and
# the sign-in stand-in's users and groups into both. Safe to run again: hsmpl keeps its data,
# hsmpl_test is loaded anew. Run as root (MariaDB root over the local socket).
set -e
cd "$(dirname "$0")/.."

if ! command -v mariadb >/dev/null 2>&1 || ! { [ -x /usr/sbin/mariadbd ] || [ -x /usr/sbin/mysqld ]; }; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client
fi

ping_db() {
	mariadb-admin -u root --silent ping >/dev/null 2>&1 \
		|| mariadb-admin -u root -h 127.0.0.1 -P 3306 --silent ping >/dev/null 2>&1
}

if ! ping_db; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	if [ ! -d /var/lib/mysql/mysql ]; then
		mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
	fi
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
	for i in $(seq 1 30); do
		ping_db && break
		sleep 1
	done
	ping_db || { echo "MariaDB did not start" >&2; exit 1; }
fi

SQL="mariadb -u root --default-character-set=utf8mb4"

$SQL <<'SQLEND'
CREATE DATABASE IF NOT EXISTS hsmpl CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS hsmpl_test CHARACTER SET utf8mb4;
ALTER DATABASE hsmpl CHARACTER SET utf8mb4;
ALTER DATABASE hsmpl_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'hsmpl'@'localhost' IDENTIFIED BY 'hsmpl';
CREATE USER IF NOT EXISTS 'hsmpl'@'127.0.0.1' IDENTIFIED BY 'hsmpl';
ALTER USER 'hsmpl'@'localhost' IDENTIFIED BY 'hsmpl';
ALTER USER 'hsmpl'@'127.0.0.1' IDENTIFIED BY 'hsmpl';
GRANT ALL PRIVILEGES ON hsmpl.* TO 'hsmpl'@'localhost', 'hsmpl'@'127.0.0.1';
GRANT ALL PRIVILEGES ON hsmpl_test.* TO 'hsmpl'@'localhost', 'hsmpl'@'127.0.0.1';
FLUSH PRIVILEGES;
SQLEND

# The program's database keeps its data once loaded; the tests' one is loaded anew each time.
for db in hsmpl hsmpl_test; do
	if [ "$db" = hsmpl ] && [ -n "$($SQL -N -e "SHOW TABLES FROM hsmpl LIKE 'M_NOTICE'")" ]; then
		continue
	fi
	$SQL "$db" < src/main/resources/db/schema.sql
	$SQL "$db" < stubs/sql/security.sql
done
echo "Databases hsmpl and hsmpl_test are ready."
