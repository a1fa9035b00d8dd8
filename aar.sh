#!/usr/bin/env bash
# Given the AARs' paths, puts their classes in target/classes and makes R and the resource table.
set -e
t=target/aar; rm -rf $t target/r; mkdir -p $t target/classes target/r
res=(); pk=
for f in ${1//:/ }; do
  d=$t/$(basename $f .aar); unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] || continue
  # aapt1 rejects <id name=…/> and a format on android: attrs
  find $d/res -path '*/values*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; /<attr[^>]*name="android:/s/ format="[^"]*"//' {} +
  res+=(-S $d/res); pk+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.ap_ --extra-packages ${pk#:}
