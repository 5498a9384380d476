<apps>
  <app>
    <iconurl>http://promo.example/other/icon8.png</iconurl>
    <appname>Promo App 8</appname>
    <appurl>market://details?id=example.promo.app8</appurl>
  </app>
  <app>
    <iconurl>http://promo.example/other/icon9.png</iconurl>
    <appname>Promo App 9</appname>
    <appurl>market://details?id=example.promo.app9</appurl>
  </app>
</apps>
